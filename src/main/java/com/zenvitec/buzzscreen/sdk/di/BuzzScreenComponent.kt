/*
 * Declares the Dagger graph for the SDK. The factory takes the Android context plus the app id,
 * unit id and SDK name, and BuzzScreenModule supplies everything else. Bindings marked
 * @BuzzScreenScope are built once per component instance. The inject methods fill the @Inject
 * members of objects that are created outside Dagger, such as activities, services, views and
 * dialogs. The accessor methods hand out the event buses and privacy objects to code that holds
 * the component. An object must go through its inject call before any of its injected members are
 * read.
 */
package com.zenvitec.buzzscreen.sdk.di

import android.content.Context

import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity
import com.zenvitec.buzzscreen.sdk.LockerService
import com.zenvitec.buzzscreen.sdk.arcade.Arcade
import com.zenvitec.buzzscreen.sdk.arcade.ui.AdDialogFragment
import com.zenvitec.buzzscreen.sdk.arcade.ui.ArcadeActivity
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment
import com.zenvitec.buzzscreen.sdk.feed.Feed
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView
import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyGrantConsentDialog
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyRevokeConsentDialog
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.SdkName
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.locker.BuzzLocker
import com.zenvitec.locker.CampaignPool

import dagger.BindsInstance
import dagger.Component

@BuzzScreenScope
@Component(
    modules = [BuzzScreenModule::class],
)
interface BuzzScreenComponent {

    fun inject(buzzScreen: BuzzScreen)
    fun inject(coreLockerActivity: CoreLockerActivity)
    fun inject(lockerService: LockerService)
    fun inject(arcade: Arcade)
    fun inject(adDialogFragment: AdDialogFragment)
    fun inject(arcadeActivity: ArcadeActivity)
    fun inject(fragment: LockCardViewFragment)
    fun inject(feed: Feed)
    fun inject(view: FeedChannelPageView)
    fun inject(view: FeedLandingView)
    fun inject(view: VideoPlayerActivity)
    fun inject(view: FeedCategoriesListView)
    fun inject(view: FeedChannelsListView)
    fun inject(view: BookmarkView)
    fun inject(view: ExploreView)
    fun inject(view: FollowingView)
    fun inject(view: ForYouView)
    fun inject(view: VideosView)
    fun inject(dialog: PrivacyGrantConsentDialog)
    fun inject(dialog: PrivacyRevokeConsentDialog)
    fun inject(buzzLocker: BuzzLocker)
    /**
     * This CampaignPool is the one from the locker package, a different type from the lockscreen
     * CampaignPool that BuzzScreenModule binds.
     */
    fun inject(campaignPool: CampaignPool)

    fun activationEventBus(): ActivationEventBus
    fun campaignEventBus(): CampaignEventBus

    fun privacyManager(): PrivacyManager
    fun privacyPreferenceStore(): PrivacyPreferenceStore

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String?,
            @BindsInstance @UnitId unitId: String?,
            @BindsInstance @SdkName sdkName: String
        ): BuzzScreenComponent
    }
}
