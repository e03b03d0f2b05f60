package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError

interface VideoEventListener {
    fun onError(videoError: VideoError)
    fun onFinished()
    fun onLanding()
    fun onPause()
    fun onReplay()
    fun onResume()
    fun onStarted()
    fun onVolumeChanged(volume: Float)
}
