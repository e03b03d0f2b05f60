package com.google.android.exoplayer2.upstream.cache;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): the rule that evicts cached media. */
public interface CacheEvictor {
}
