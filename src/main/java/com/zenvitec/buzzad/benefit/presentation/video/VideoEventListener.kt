package com.zenvitec.buzzad.benefit.presentation.video

/**
 * What happens to the video of a video creative.
 */
interface VideoEventListener {
    fun onVideoStarted()
    fun onVideoEnded()
    fun onResume()
    fun onPause()
    fun onReplay()
    fun onLanding()
    fun onError(videoErrorStatus: VideoErrorStatus, message: String?)
}
