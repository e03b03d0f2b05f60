package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.redux.VideoEvents
import com.zenvitec.buzzvideo.util.AudioFocusChecker
import javax.inject.Inject

/**
 * Holds the audio focus while the video plays with sound, so a muted video leaves other apps'
 * sound alone; losing the focus to another app pauses the video.
 */
class AudioFocusMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val audioFocusChecker: AudioFocusChecker
) : Middleware<T> {
    private var hasAudioFocus = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        next.dispatch(action)
        if (action is VideoEvents.PlayingChanged || action is VideoAction.SetVolume || action is VideoAction.Release) {
            val videoState = store.state.buzzVideoState().videoState
            val needsAudioFocus = action !is VideoAction.Release && videoState.isPlaying && videoState.volume > 0f
            if (needsAudioFocus && !hasAudioFocus) {
                hasAudioFocus = true
                audioFocusChecker.requestAudioFocus(object : AudioFocusChecker.AudioFocusListener {
                    override fun onLose() {
                        store.dispatch(VideoAction.Pause)
                    }

                    // The video stays paused until the user or the host plays it again.
                    override fun onGain() {
                    }

                    // Another app may sound over the video at a lower volume.
                    override fun onDuck() {
                    }
                })
            } else if (!needsAudioFocus && hasAudioFocus) {
                hasAudioFocus = false
                audioFocusChecker.abandonAudioFocus()
            }
        }
    }
}
