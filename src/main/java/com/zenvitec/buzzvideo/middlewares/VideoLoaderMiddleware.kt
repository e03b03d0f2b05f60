package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoEvents
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import javax.inject.Inject

/**
 * Loads the video item (the reward rule and postback) when the video first starts playing: the
 * campaign's click is sent for a logged-in user who has not taken part yet, and the answer is put in
 * the campaign state.
 */
class VideoLoaderMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val videoAuthManager: VideoAuthManager
) : Middleware<T> {
    private var isLoading = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        val wasStarted = store.state.buzzVideoState().videoState.isStarted
        next.dispatch(action)
        if (action is VideoEvents.PlayingChanged && action.isPlaying && !wasStarted) {
            loadVideoItem(store)
        }
    }

    private fun loadVideoItem(store: Store<T>) {
        val campaignState = store.state.buzzVideoState().campaignState
        if (isLoading || !videoAuthManager.isLogin || campaignState.isParticipated || campaignState.videoItem != null) {
            return
        }
        isLoading = true
        requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
            campaignState.id,
            campaignState.landingUrl,
            JSONObject(campaignState.extra).toString(),
            campaignState.payload
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videoItem ->
                isLoading = false
                store.dispatch(CampaignAction.SetVideoItem(videoItem))
            }, { throwable ->
                isLoading = false
                BuzzLog.e(TAG, "Failed to load the video item", throwable)
            })
    }

    companion object {
        private const val TAG = "VideoLoaderMiddleware"
    }
}
