package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoEvents
import com.zenvitec.buzzvideo.util.Utils
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * Logs the player's errors; a playback that fails while the device has no network is passed on as
 * a network error.
 */
class ErrorHandlerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is VideoEvents.Error) {
            BuzzLog.e(TAG, "Video error: ${action.videoError}")
            if (action.videoError.status == VideoError.Status.PlaybackFailed && !Utils.isNetworkConnected(context)) {
                next.dispatch(VideoEvents.Error(action.videoError.copy(status = VideoError.Status.NetworkError)))
                return
            }
        }
        next.dispatch(action)
    }

    companion object {
        private const val TAG = "ErrorHandlerMiddleware"
    }
}
