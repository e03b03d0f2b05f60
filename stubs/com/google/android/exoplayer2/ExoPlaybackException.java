package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): a playback failure. */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
