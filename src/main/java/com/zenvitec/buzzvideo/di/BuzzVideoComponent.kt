package com.zenvitec.buzzvideo.di

import android.content.Context
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingActivity
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The graph of one BuzzVideoView, shared with its landing screen (see DaggerBuzzVideoComponent).
 */
@Singleton
@Component(modules = [BuzzVideoModule::class])
interface BuzzVideoComponent {
    fun inject(buzzVideoView: BuzzVideoView)

    fun inject(videoLandingActivity: VideoLandingActivity)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance state: BuzzVideoAppState,
            @BindsInstance requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
            @BindsInstance requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
            @BindsInstance requestEventUrlsUsecase: RequestEventUrlsUsecase,
            @BindsInstance landingBrowserUsecase: LandingBrowserUsecase,
            @BindsInstance overlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
            @BindsInstance videoClickChecker: VideoClickChecker,
            @BindsInstance authManager: VideoAuthManager,
            @BindsInstance adViewProvider: ExoVideoPlayer.AdViewProvider,
            @BindsInstance videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
            @BindsInstance videoEventListener: VideoEventListener,
            @BindsInstance rewardEventListener: VideoRewardEventListener
        ): BuzzVideoComponent
    }
}
