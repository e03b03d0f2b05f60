package com.zenvitec.imageloader

import android.graphics.Bitmap
import java.io.File

/**
 * Settings an image library is set up with once: caches, timeouts, bitmap format and thread
 * priority. Each value can be set as a property or with its setter.
 */
class Config {
    @JvmField
    val cacheConfig = CacheConfig()
    @JvmField
    val timeoutConfig = TimeoutConfig()
    @JvmField
    var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    @JvmField
    var priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM

    fun cacheConfig(block: CacheConfig.() -> Unit) {
        cacheConfig.block()
    }

    fun timeoutConfig(block: TimeoutConfig.() -> Unit) {
        timeoutConfig.block()
    }

    fun setBitmapConfig(bitmapConfig: Bitmap.Config) {
        this.bitmapConfig = bitmapConfig
    }

    fun setPriority(priority: ImageLoader.Priority) {
        this.priority = priority
    }

    class CacheConfig {
        @JvmField
        var memoryCached = true
        @JvmField
        var diskCached = true
        /** Bytes; 0 means no limit. */
        @JvmField
        var maxCacheSize = 0L
        @JvmField
        var cacheDirectory: File? = null

        val isMemoryCached: Boolean
            get() = memoryCached

        val isDiskCached: Boolean
            get() = diskCached

        fun setMemoryCached(memoryCached: Boolean) {
            this.memoryCached = memoryCached
        }

        fun setDiskCached(diskCached: Boolean) {
            this.diskCached = diskCached
        }

        fun setMaxCacheSize(maxCacheSize: Long) {
            this.maxCacheSize = maxCacheSize
        }

        fun setCacheDirectory(cacheDirectory: File?) {
            this.cacheDirectory = cacheDirectory
        }
    }

    /** Limits in milliseconds. */
    class TimeoutConfig {
        @JvmField
        var connectTimeoutLimit = 5000L
        @JvmField
        var readTimeoutLimit = 20000L

        fun setConnectTimeoutLimit(connectTimeoutLimit: Long) {
            this.connectTimeoutLimit = connectTimeoutLimit
        }

        fun setReadTimeoutLimit(readTimeoutLimit: Long) {
            this.readTimeoutLimit = readTimeoutLimit
        }
    }
}

fun imageLoaderConfig(block: Config.() -> Unit): Config {
    return Config().apply(block)
}
