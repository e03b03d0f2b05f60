package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import retrofit2.Retrofit

/**
 * Provides the SDK-wide objects of the benefit component, built over the base component.
 */
object BuzzAdBenefitModule {
    fun provideBaseComponent(context: Context, appId: String, config: BuzzAdBenefitConfig, httpClient: Retrofit): BuzzAdBenefitBaseComponent =
        DaggerBuzzAdBenefitBaseComponent.factory().create(context, appId, config, httpClient)

    fun provideBaseRewardHttpClient(httpClient: Retrofit): BaseRewardServiceApi =
        httpClient.create(BaseRewardServiceApi::class.java)

    fun provideCore(): BuzzAdBenefitCore = BuzzAdBenefitBase.getInstance().core
}
