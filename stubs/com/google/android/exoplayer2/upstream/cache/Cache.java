package com.google.android.exoplayer2.upstream.cache;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): a media cache. */
public interface Cache {
}
