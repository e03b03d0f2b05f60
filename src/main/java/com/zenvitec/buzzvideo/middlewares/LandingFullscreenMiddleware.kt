package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import javax.inject.Inject

/**
 * The landing clicks. The fullscreen button of the video in the host starts the landing screen, and
 * on the landing screen expands or shrinks a landscape video shown above the landing page; the
 * landing button opens the landing url in the browser. A click is taken only when the host allows
 * it, and for a logged-in user who has not taken part it first sends the campaign's click, so the
 * landing knows the video item.
 */
class LandingFullscreenMiddleware @Inject constructor(
    context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager
) : Middleware<BuzzVideoAppState> {

    override fun invoke(store: Store<BuzzVideoAppState>, action: Action, next: DispatchFunction) {
        val buzzVideoState = store.state.buzzVideoState
        when (action) {
            is ScreenAction.ClickFullscreenBtn -> if (buzzVideoState.landingState.isLandedToVideoOverlay) {
                if (buzzVideoState.campaignState.overlayDisplayType == OverlayDisplayType.LandscapeInPortrait) {
                    store.dispatch(FullscreenAction.SetExpanded(!buzzVideoState.fullscreenState.isExpanded))
                }
            } else {
                if (!videoClickChecker.isClickable()) {
                    return
                }
                videoLandingCaller.onLandingRequested()
                withVideoItem(store) {
                    videoLandingCaller.onLandingStart()
                    store.dispatch(LandingAction.Landed)
                }
            }
            is ScreenAction.ClickLandingBtn -> {
                if (!videoClickChecker.isClickable()) {
                    return
                }
                withVideoItem(store) {
                    landingBrowserUsecase.landing(store.state.buzzVideoState.campaignState.landingUrl)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            store.dispatch(LandingAction.Landed)
                        }, { throwable ->
                            BuzzLog.e(TAG, "Landing failed", throwable)
                        })
                }
            }
            else -> {}
        }
        next.dispatch(action)
    }

    /**
     * Runs the landing once the video item is there; a failed click still lands, without it.
     */
    private fun withVideoItem(store: Store<BuzzVideoAppState>, landing: () -> Unit) {
        val campaignState = store.state.buzzVideoState.campaignState
        if (!videoAuthManager.isLogin || campaignState.isParticipated || campaignState.videoItem != null) {
            landing()
            return
        }
        requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
            campaignState.id,
            campaignState.landingUrl,
            JSONObject(campaignState.extra).toString(),
            campaignState.payload
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videoItem ->
                store.dispatch(CampaignAction.SetVideoItem(videoItem))
                landing()
            }, { throwable ->
                BuzzLog.e(TAG, "Failed to load the video item", throwable)
                landing()
            })
    }

    companion object {
        private const val TAG = "LandingFullscreenMiddleware"
    }
}
