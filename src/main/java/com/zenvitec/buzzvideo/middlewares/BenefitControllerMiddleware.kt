package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.redux.VideoEvents
import javax.inject.Inject

/**
 * Shows the controller, and so its play button, while the video does not play: from the load of a
 * video until it plays, and again whenever it stops playing. Playing hides it.
 */
class BenefitControllerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor() : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        next.dispatch(action)
        when (action) {
            is VideoAction.LoadFromTag -> store.dispatch(ControllerAction.SetControllerShown(true))
            is VideoEvents.PlayingChanged -> store.dispatch(ControllerAction.SetControllerShown(!action.isPlaying))
            else -> {}
        }
    }
}
