/*
 * Fills an image loader Config with a disk-only cache, TimeoutConfigurer's limits, and
 * BuzzImageLoader's default bitmap format and priority. BuzzImageLoader passes an instance of this
 * class to imageLoaderConfig.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import com.zenvitec.buzzad.benefit.core.utils.CustomStorageUtils
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.Config.CacheConfig

internal class ImageLoaderConfigurer(private val context: Context) : (Config) -> Unit {
    override fun invoke(config: Config) {
        config.run {
            cacheConfig(CacheConfigurer(context))
            timeoutConfig(TimeoutConfigurer)
            bitmapConfig = BuzzImageLoader.defaultBitmapConfig
            priority = BuzzImageLoader.defaultPriority
        }
    }

    private class CacheConfigurer(private val context: Context) : (CacheConfig) -> Unit {
        override fun invoke(config: CacheConfig) {
            config.run {
                // Images are cached only on disk, not in memory.
                memoryCached = false
                diskCached = true
                // 20 * 1024 * 1024 = 20,971,520 bytes, computed as an Int and then widened to
                // Long.
                maxCacheSize = (20 * 1024 * 1024).toLong()
                // The cache lives in a directory obtained for the name buzzad-benefit-images.
                cacheDirectory = CustomStorageUtils.getIndividualCacheDirectory(context, "buzzad-benefit-images")
            }
        }
    }
}
