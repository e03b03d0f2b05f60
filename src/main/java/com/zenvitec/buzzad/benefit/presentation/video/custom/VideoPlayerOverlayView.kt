package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The host's view over the video. CustomOverlayComponent binds the buttons it has (null: none) and
 * shows its remaining time view while the reward is still ahead; a subclass gives them.
 */
open class VideoPlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    open val soundButton: View? = null
    open val fullscreenButton: View? = null
    open val remainingTimeView: View? = null

    /**
     * Called on each reward progress tick; times in milliseconds, minTime being the play time the
     * reward needs.
     */
    open fun onVideoPlayTimeUpdated(totalDuration: Long, currentPosition: Long, minTime: Long) {
    }
}
