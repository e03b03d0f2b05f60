/*
 * Logs reward request, success and failure callbacks and passes each to the listener the Provider
 * returns at call time. Forwarding is skipped when that listener is null.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.lib.BuzzLog

class VideoRewardEventListenerWrapper(val provider: Provider) : VideoRewardEventListener {
    companion object {
        const val TAG = "VideoRewardEventListenerWrapper"
    }

    /**
     * The throwable's string form goes into the log line, and the throwable itself is forwarded
     * unchanged.
     */
    override fun onFailure(throwable: Throwable) {
        BuzzLog.i(
            TAG, "VideoRewardEventListener.onFailure() called. $throwable"
        )
        provider.providesVideoRewardEventListener()?.onFailure(throwable)
    }

    override fun onRequested() {
        BuzzLog.i(TAG, "VideoRewardEventListener.onRequested() called")
        provider.providesVideoRewardEventListener()?.onRequested()
    }

    override fun onSuccess() {
        BuzzLog.i(TAG, "VideoRewardEventListener.onSuccess() called")
        provider.providesVideoRewardEventListener()?.onSuccess()
    }

    interface Provider {
        fun providesVideoRewardEventListener(): VideoRewardEventListener?
    }
}
