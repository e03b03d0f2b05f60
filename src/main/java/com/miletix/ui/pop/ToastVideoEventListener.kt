/*
 * Watches a media view's video playback and shows any error message as a short Toast, using the
 * media view's context; all other playback events are ignored.
 */
package com.miletix.ui.pop

import android.widget.Toast
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

class ToastVideoEventListener(private val mediaView: MediaView) : VideoEventListener {
    override fun onVideoStarted() {}
    override fun onVideoEnded() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onReplay() {}
    override fun onLanding() {}
    override fun onError(videoErrorStatus: VideoErrorStatus, message: String?) {
        // An error with a null message produces no Toast.
        message?.let {
            Toast.makeText(mediaView.context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
