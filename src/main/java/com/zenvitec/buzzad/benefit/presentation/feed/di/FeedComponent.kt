package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import retrofit2.Retrofit

/**
 * The graph of one feed unit: its config and the app's shared parts, filled into the feed's
 * screens and handler.
 */
interface FeedComponent {
    fun inject(feedFragment: FeedFragment)

    fun inject(instance: NavigateToFeedCommand)

    fun feedHandler(): FeedHandler

    fun inject(feedHandler: FeedHandler)

    fun inject(feedBottomSheetActivity: FeedBottomSheetActivity)

    fun inject(feedBottomSheetFragment: FeedBottomSheetFragment)

    interface Factory {
        fun create(
            context: Context,
            appId: String,
            userId: String,
            feedConfig: FeedConfig,
            buzzAdBenefitConfig: BuzzAdBenefitConfig,
            privacyPolicyUseCase: PrivacyPolicyUseCase,
            basePartnerComponent: Retrofit,
            unitManager: UnitManager,
            optInAndShowCommand: OptInAndShowCommand?
        ): FeedComponent
    }
}
