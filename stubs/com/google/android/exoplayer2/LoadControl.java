package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): buffering settings (android.media.MediaPlayer buffers on its own, so they are kept only). */
public interface LoadControl {
}
