/*
 * Wraps the core ImageLoader with locker setup: a UIL-backed adapter that caches on disk only,
 * plus display helpers that build per-call options. The ratio overload builds an optional
 * processor that trims overly tall bitmaps and forwards it to the processor overload. That
 * overload sets the bitmap config, processor, processor key and listener, then calls displayImage.
 */
package com.zenvitec.locker

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.widget.ImageView
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.Options
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.imageloader.imageLoaderOptions
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory

class BuzzLockerImageLoader : ImageLoader {
    constructor(adapter: ImageLoaderAdapter) : super(adapter)
    /**
     * Builds the adapter through createImageLoaderAdapter.
     */
    constructor(context: Context) : this(createImageLoaderAdapter(context))

    fun displayImageWithOption(
        uri: String?,
        imageView: ImageView,
        listener: Options.ImageLoaderListener?,
        isHighQuality: Boolean,
        maxHeightToWidthRatio: Float
    ) {
        var processor: Options.BitmapProcessor? = null
        // A ratio of zero or below means no processor, so the bitmap is shown as loaded.
        if (maxHeightToWidthRatio > 0) {
            processor = object : Options.BitmapProcessor {
                override fun process(bitmap: Bitmap): Bitmap {
                    // Trims only when the bitmap is taller than the ratio allows and the target
                    // height is at least 1; e.g. 400x1000 with ratio 1.5 gives 2.5 > 1.5 and a
                    // target height of 600.
                    if (bitmap.height.toFloat() / bitmap.width > maxHeightToWidthRatio && bitmap.width > 0 && (bitmap.width * maxHeightToWidthRatio).toInt() > 0) {
                        try {
                            // extractThumbnail scales and centre-crops to width by target height,
                            // so 400x1000 becomes 400x600 taken from the middle.
                            return ThumbnailUtils.extractThumbnail(
                                bitmap,
                                bitmap.width,
                                (bitmap.width * maxHeightToWidthRatio).toInt()
                            )
                        } catch (e: OutOfMemoryError) {
                            // skip fit process
                        }
                    }

                    // Also reached after an OutOfMemoryError, returning the original bitmap.
                    return bitmap
                }
            }
        }

        // Every ratio uses the same processor key constant.
        displayImageWithOption(
            uri,
            imageView,
            listener,
            isHighQuality,
            processor,
            FIT_HEIGHT_TO_WIDTH_RATIO_PROCESSOR_KEY
        )
    }

    fun displayImageWithOption(
        uri: String?,
        imageView: ImageView,
        listener: Options.ImageLoaderListener?,
        isHighQuality: Boolean,
        processor: Options.BitmapProcessor?,
        processKey: String
    ) {
        val options = imageLoaderOptions {
            imageOptions {
                // High quality forces ARGB_8888; otherwise null is passed instead of a config.
                bitmapConfig = if (isHighQuality) ARGB8888_CONFIG else null
                bitmapProcessor = processor
                bitmapProcessorKey = processKey
            }
            imageLoaderListener = listener
        }
        displayImage(uri, imageView, options)
    }

    companion object {
        private const val FIT_HEIGHT_TO_WIDTH_RATIO_PROCESSOR_KEY =
            "com.zenvitec.locker.FIT_HEIGHT_TO_WIDTH_RATIO"
        private val RGB565_CONFIG: Bitmap.Config = Bitmap.Config.RGB_565
        private val ARGB8888_CONFIG: Bitmap.Config = Bitmap.Config.ARGB_8888
        private val DEFAULT_PRIORITY: ImageLoader.Priority = ImageLoader.Priority.MEDIUM

        private fun createImageLoaderAdapter(context: Context): ImageLoaderAdapter {
            val imageLoaderConfig = imageLoaderConfig {
                cacheConfig {
                    // Memory caching is off; images are cached on disk only, up to 20 MB, in their
                    // own cache directory.
                    memoryCached = false
                    diskCached = true
                    maxCacheSize = 20 * 1024 * 1024 // 20MB
                    cacheDirectory = CustomStorageUtils.getIndividualCacheDirectory(
                        context,
                        "buzzlocker-images"
                    )
                }
                timeoutConfig {
                    connectTimeoutLimit = 5000
                    readTimeoutLimit = 5000
                }
                // RGB_565 is the adapter-wide bitmap config, with MEDIUM priority.
                bitmapConfig = RGB565_CONFIG
                priority = DEFAULT_PRIORITY
            }

            return UilAdapterFactory(context).create(imageLoaderConfig)
        }
    }
}
