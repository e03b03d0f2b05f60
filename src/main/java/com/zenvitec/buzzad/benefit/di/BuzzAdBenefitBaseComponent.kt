/*
 * Declares the injection graph for the SDK base. The inject methods fill dependencies into
 * instances created elsewhere, and the other methods hand out objects that the graph builds.
 * Factory.create is the entry point, taking the context, app id, config and Retrofit that
 * providers may draw on. The component carries the BuzzAdBenefitScope annotation, which marks
 * objects shared for its lifetime.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId

import retrofit2.Retrofit

@BuzzAdBenefitScope
interface BuzzAdBenefitBaseComponent {
    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)

    fun baseRewardManager(): BaseRewardManager
    fun unitManager(): UnitManager

    fun inject(adsLoader: AdsLoader)

    fun inject(campaignEventDispatcher: CampaignEventDispatcher)

    fun inject(articlesLoader: ArticlesLoader)

    fun privacyPolicyManager(): PrivacyPolicyManager

    fun privacyPolicyUseCase(): PrivacyPolicyUseCase

    fun fetchBaseRewardUseCase(): BaseRewardUseCase

    fun fetchCpsCategoryUseCase(): FetchCpsCategoryUseCase

    /**
     * This is nullable because providesPointManager yields null when no auth token exists, so
     * callers must handle a missing manager.
     */
    fun pointManager(): PointManager?

    interface Factory {
        // The @AppId qualifier lets providers that ask for an @AppId String, such as the storage
        // and header providers, receive this app id.
        fun create(
                context: Context,
                @AppId appId: String,
                config: BuzzAdBenefitConfig,
                retrofit: Retrofit
        ): BuzzAdBenefitBaseComponent
    }
}
