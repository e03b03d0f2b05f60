package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** Stand-in for ExoPlayer (com.google.android.exoplayer:*, not served here): a cache folder; nothing is stored in it, the media is read straight from its source. */
public final class SimpleCache implements Cache {
    final File cacheDir;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
    }
}
