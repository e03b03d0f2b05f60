package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdInAppPopUseCase
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.DefaultPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.PedometerPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerComponent
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import retrofit2.Retrofit

/**
 * The graph of one pop unit: its config, its feed and the app's shared parts.
 */
interface PopComponent {
    fun buzzAdPop(): BuzzAdPop

    fun privacyPolicyManager(): PrivacyPolicyManager

    fun buzzAdInAppPopUseCase(): BuzzAdInAppPopUseCase

    fun showPopUseCase(): ShowPopUseCase

    fun popConfig(): PopConfig

    fun pedometerComponent(): PedometerComponent.Factory

    fun pottoComponent(): PottoComponent.Factory

    fun inject(popContentActivity: PopContentActivity)

    fun inject(pop: BuzzAdPop)

    fun inject(optInAndShowPopActivity: OptInAndShowPopActivity)

    fun inject(popNotificationReceiver: PopNotificationReceiver)

    fun inject(defaultPopHeaderViewAdapter: DefaultPopHeaderViewAdapter)

    fun inject(pedometerPopHeaderViewAdapter: PedometerPopHeaderViewAdapter)

    interface Factory {
        fun create(
            context: Context,
            @PopUnitId popUnitId: String,
            appId: String,
            popConfig: PopConfig,
            buzzAdBenefitConfig: BuzzAdBenefitConfig,
            privacyPolicyUseCase: PrivacyPolicyUseCase,
            feedConfig: FeedConfig,
            feedHandler: FeedHandler,
            httpConfig: Retrofit
        ): PopComponent
    }
}
