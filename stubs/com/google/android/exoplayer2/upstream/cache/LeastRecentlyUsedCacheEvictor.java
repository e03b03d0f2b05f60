package com.google.android.exoplayer2.upstream.cache;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): evicts the least recently used media above the size limit. */
public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
