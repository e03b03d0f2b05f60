package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): a pass-through over the upstream source (no caching). */
public final class CacheDataSourceFactory implements DataSource.Factory {
    final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
    }
}
