/*
 * Builds UilAdapter instances, either around a caller-supplied UIL instance or after configuring
 * the shared UIL singleton from a Config. buildConfiguration turns that Config into default
 * display options, an LRU disk cache, a worker thread priority and a downloader with connect and
 * read timeouts. The parameterless create passes an empty configuration block, so all of those
 * values come from Config's defaults.
 */
package com.zenvitec.imageloader.adapter.uil

import android.content.Context

import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.imageLoaderConfig
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader

class UilAdapterFactory(
        private val context: Context
): ImageLoaderAdapterFactory {

    override fun create(): ImageLoaderAdapter {
        return create(imageLoaderConfig { })
    }

    override fun create(config: Config): ImageLoaderAdapter {
        val configuration = buildConfiguration(config)

        // Initializes the process-wide singleton, so every adapter made through this method wraps
        // the same UIL instance.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration)

        return create(com.nostra13.universalimageloader.core.ImageLoader.getInstance())
    }

    /**
     * Wraps the given instance without configuring it; the caller must have initialized it
     * already.
     */
    fun create(uilImageLoader: com.nostra13.universalimageloader.core.ImageLoader): ImageLoaderAdapter {
        return UilAdapter(uilImageLoader)
    }

    private fun buildConfiguration(config: Config): ImageLoaderConfiguration {
        val imageLoaderConfigBuilder = ImageLoaderConfiguration.Builder(context)
        // These become the defaults for requests made without explicit options, such as
        // displayImage(url, view) and preloadImage.
        val imageLoaderDisplayOptions = DisplayImageOptions.Builder()
                .cacheInMemory(config.cacheConfig.isMemoryCached)
                .cacheOnDisk(config.cacheConfig.isDiskCached)
                .bitmapConfig(config.bitmapConfig)
                .build()

        imageLoaderConfigBuilder.defaultDisplayImageOptions(imageLoaderDisplayOptions)

        // The cache directory and maximum size come from Config, while file names come from UIL's
        // default name generator.
        imageLoaderConfigBuilder.diskCache(
                LruDiskCache(
                        config.cacheConfig.cacheDirectory,
                        DefaultConfigurationFactory.createFileNameGenerator(),
                        config.cacheConfig.maxCacheSize
                )
        )

        // Maps to Java thread priorities 1, 5 and 10; the when is exhaustive, so a new Priority
        // value needs its own branch here.
        val priority = when (config.priority) {
            ImageLoader.Priority.LOW -> Thread.MIN_PRIORITY
            ImageLoader.Priority.MEDIUM -> Thread.NORM_PRIORITY
            ImageLoader.Priority.HIGH -> Thread.MAX_PRIORITY
        }

        imageLoaderConfigBuilder.threadPriority(priority)

        // BaseImageDownloader takes milliseconds, and toInt() truncates any Long limit above Int
        // range.
        imageLoaderConfigBuilder.imageDownloader(BaseImageDownloader(
                context,
                config.timeoutConfig.connectTimeoutLimit.toInt(),
                config.timeoutConfig.readTimeoutLimit.toInt()
        ))

        return imageLoaderConfigBuilder.build()
    }
}
