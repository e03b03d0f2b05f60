package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.CallingStateChecker
import javax.inject.Inject

/**
 * Watches the phone's call state between the start and stop actions, and pauses a playing video
 * when a call rings or goes on.
 */
class CallingStateMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val callingStateChecker: CallingStateChecker
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is CallingStateAction.StartCallingStateChecker -> callingStateChecker.start(object : CallingStateChecker.OnCallingStateChangedListener {
                // The video stays paused after the call until the user or the host plays it again.
                override fun onStateIdle() {
                }

                // Polling reports the call state again and again, so only a playing video is paused.
                override fun onStateCalling() {
                    if (store.state.buzzVideoState().videoState.isPlaying) {
                        store.dispatch(VideoAction.Pause)
                    }
                }
            })
            is CallingStateAction.StopCallingStateChecker -> callingStateChecker.stop()
            else -> {}
        }
        next.dispatch(action)
    }
}
