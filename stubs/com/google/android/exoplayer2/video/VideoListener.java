package com.google.android.exoplayer2.video;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): video size and first-frame events. */
public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
