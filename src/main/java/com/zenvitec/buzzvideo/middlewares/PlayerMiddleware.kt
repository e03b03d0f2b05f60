package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker
import javax.inject.Inject

/**
 * Carries out the [VideoAction] commands on the player. What the player reports comes back to the
 * store as VideoEvents (see BuzzVideoModule.providesStore).
 */
class PlayerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val player: VideoPlayer,
    private val videoClickChecker: VideoClickChecker,
    videoAuthManager: VideoAuthManager,
    private val autoPlayChecker: AutoPlayChecker
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is VideoAction.Init -> player.init()
            is VideoAction.LoadFromTag -> player.loadFromTag(action.vastTag)
            is VideoAction.SetVideoView -> player.setVideoView(action.textureView)
            is VideoAction.SetVolume -> player.setVolume(action.volume)
            is VideoAction.AutoPlay -> if (isAutoPlayAvailable(store.state)) {
                player.play()
            }
            is VideoAction.Play -> {
                // A play is the user's click on the video: dropped while the host takes no click.
                if (!videoClickChecker.isClickable()) {
                    return
                }
                player.play()
            }
            is VideoAction.Replay -> {
                player.seekTo(0L)
                player.play()
            }
            is VideoAction.Pause -> player.pause()
            is VideoAction.Stop -> player.stop()
            is VideoAction.Release -> player.release()
            else -> {}
        }
        next.dispatch(action)
    }

    private fun isAutoPlayAvailable(state: T): Boolean {
        val buzzVideoState = state.buzzVideoState()
        return autoPlayChecker.isAutoPlayAvailable(
            context,
            buzzVideoState.configState.autoPlayEnabled,
            buzzVideoState.configState.autoPlayType,
            buzzVideoState.campaignState.isParticipated,
            buzzVideoState.videoState.isFinished,
            buzzVideoState.visible
        )
    }
}
