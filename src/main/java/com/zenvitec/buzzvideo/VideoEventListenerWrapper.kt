/*
 * Logs each video playback event and then forwards it to whichever listener the Provider returns
 * at that moment. The target is fetched on every call instead of being stored, so the real
 * listener can be swapped or cleared without rebuilding the wrapper. When the Provider returns
 * null, the event is logged and not forwarded.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.lib.BuzzLog

class VideoEventListenerWrapper(val provider: Provider) : VideoEventListener {
    companion object {
        /**
         * Log tag shared by every forwarded event.
         */
        const val TAG = "VideoEventListenerWrapper"
    }

    override fun onError(videoError: VideoError) {
        BuzzLog.i(
            TAG, "VideoEventListener.onError() called with: videoErrorStatus = $videoError"
        )
        provider.providesVideoEventListener()?.onError(videoError)
    }

    override fun onFinished() {
        BuzzLog.i(TAG, "VideoEventListener.onFinished() called")
        provider.providesVideoEventListener()?.onFinished()
    }

    override fun onLanding() {
        BuzzLog.i(TAG, "VideoEventListener.onLanding() called")
        provider.providesVideoEventListener()?.onLanding()
    }

    override fun onPause() {
        BuzzLog.i(TAG, "VideoEventListener.onPause() called")
        provider.providesVideoEventListener()?.onPause()
    }

    override fun onReplay() {
        BuzzLog.i(TAG, "VideoEventListener.onReplay() called")
        provider.providesVideoEventListener()?.onReplay()
    }

    override fun onResume() {
        BuzzLog.i(TAG, "VideoEventListener.onResume() called")
        provider.providesVideoEventListener()?.onResume()
    }

    override fun onStarted() {
        BuzzLog.i(TAG, "VideoEventListener.onStarted() called")
        provider.providesVideoEventListener()?.onStarted()
    }

    override fun onVolumeChanged(volume: Float) {
        BuzzLog.i(TAG, "VideoEventListener.onVolumeChanged() called. volume: $volume")
        provider.providesVideoEventListener()?.onVolumeChanged(volume)
    }

    /**
     * Supplies the current downstream listener. Returning null drops events after they are logged.
     */
    interface Provider {
        fun providesVideoEventListener(): VideoEventListener?
    }
}
