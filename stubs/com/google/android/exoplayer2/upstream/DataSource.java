package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): a source of media data; the platform player reads the media's Uri itself. */
public interface DataSource {
    interface Factory {
    }
}
