/*
 * Shares one HTTP proxy cache for video URLs, built on the first getInstance call and kept in a
 * static field. When a proxy exists, URLs are rewritten through it; otherwise they pass through
 * unchanged.
 */
package com.bravotra.android.core.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.lang.reflect.Method;

public class VideoProxyCache {
    private static HttpProxyCacheServer proxyServer;
    private static VideoProxyCache instance;

    private VideoProxyCache() {
    }

    public static VideoProxyCache getInstance(Context context) {
        if (instance == null)
            instance = createInstance(context);
        return instance;
    }

    private static VideoProxyCache createInstance(Context context) {
        if (proxyServer == null)
            proxyServer = getProxy(context);
        return new VideoProxyCache();
    }

    // Builds the proxy only when the videocache library is available at runtime
    private static HttpProxyCacheServer getProxy(Context context) {
        Class<?> HttpCache;
        try {
            // The lookup by name throws if the library is absent at runtime, and the catch turns
            // that into a null proxy.
            HttpCache = Class.forName("com.danikula.videocache" + "." + "HttpProxyCacheServer");
            Method proxyUrl = HttpCache.getMethod("getProxyUrl", new Class[]{String.class, boolean.class});
            // The cache is capped at 1024 * 1024 * 20 = 20,971,520 bytes and lives in the app's
            // cache directory.
            return proxyUrl != null ? new HttpProxyCacheServer.Builder(context)
                    .maxCacheSize(1024 * 1024 * 20)
                    .cacheDirectory(context.getCacheDir())
                    .build() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    public String toProxyUrl(String url, boolean cachedFile) {
        // Without a proxy the original url is returned, so callers keep working without caching.
        return proxyServer != null ?
                proxyServer.getProxyUrl(url, cachedFile) :
                url;
    }

}
