package com.zenvitec.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

/** The video cache: one cache folder for the process, read through a caching data source. */
public final class VideoCacheUtils {
    private static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;
    private static SimpleCache cache;

    private VideoCacheUtils() {
    }

    public static synchronized CacheDataSourceFactory makeCacheDataSourceFactory(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), "video"), new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES));
        }
        return new CacheDataSourceFactory(cache,
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName())));
    }
}
