package com.zenvitec.buzzvideo.player

import android.view.TextureView
import com.zenvitec.buzzvideo.model.VideoError

/**
 * Plays the video of a VAST tag on a TextureView. Times are in milliseconds, volume 0 to 1.
 * What happens during playback is reported to the [EventListener] on the main thread.
 */
interface VideoPlayer {
    fun setEventListener(eventListener: EventListener?)
    fun init()
    fun loadFromTag(vastTag: String)
    fun setVideoView(textureView: TextureView)
    fun setVolume(volume: Float)
    fun play()
    fun pause()
    fun seekTo(position: Long)
    fun stop()
    fun release()

    interface EventListener {
        fun onPlayingChanged(isPlaying: Boolean)
        fun onBufferingChanged(isBuffering: Boolean)
        fun onProgressChanged(currentPosition: Long, totalDuration: Long)
        fun onCompleted()
        fun onError(videoError: VideoError)
    }
}
