package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.redux.VideoEvents
import javax.inject.Inject

/**
 * Tells the host's [VideoEventListener] what happens to the video, each change once: the first
 * play is the start, a later one a resume.
 */
class EventCallbackMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val videoEventListener: VideoEventListener
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        val videoState = store.state.buzzVideoState().videoState
        next.dispatch(action)
        when (action) {
            is VideoEvents.PlayingChanged -> if (action.isPlaying) {
                if (videoState.isStarted) videoEventListener.onResume() else videoEventListener.onStarted()
            }
            is VideoAction.Pause -> if (videoState.isPlaying) {
                videoEventListener.onPause()
            }
            is VideoAction.Replay -> videoEventListener.onReplay()
            is VideoEvents.Completed -> if (!videoState.isFinished) {
                videoEventListener.onFinished()
            }
            is VideoAction.SetVolume -> if (action.volume != videoState.volume) {
                videoEventListener.onVolumeChanged(action.volume)
            }
            // The stored error, as the error handler may have given it another status on the way.
            is VideoEvents.Error -> videoEventListener.onError(store.state.buzzVideoState().videoState.videoError ?: action.videoError)
            is LandingAction.Landed -> videoEventListener.onLanding()
            else -> {}
        }
    }
}
