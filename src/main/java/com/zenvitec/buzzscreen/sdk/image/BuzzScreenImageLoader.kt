package com.zenvitec.buzzscreen.sdk.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.zenvitec.buzzscreen.sdk.R
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.imageloader.imageLoaderOptions
import com.zenvitec.locker.CustomStorageUtils

/**
 * ImageLoader implementation for Buzzscreen, based on Universal Image Loader
 *
 */
class BuzzScreenImageLoader : ImageLoader {

    /**
     * Override the constructor to change the [ImageLoaderAdapter] implementation
     *
     * @param adapter Custom ImageLoaderAdapter to use
     */
    constructor(adapter: ImageLoaderAdapter) : super(adapter)

    /**
     * Constructor to use the default [ImageLoaderAdapter] implementation, UniversalImageLoader
     *
     * @param context Android context
     */
    constructor(context: Context) : this(
        createAdapter(context)
    ) {
    }

    /**
     * Method to display image with BuzzScreen default DisplayImageOptions
     *
     * @param uri uri of the image, or null if not available
     * @param imageView imageView to display the image
     * @param width maximum width of the image view
     * @param height minimum height of the image view
     */
    fun displayImageWithOption(uri: String?, imageView: ImageView, width: Int, height: Int) {
        val options = imageLoaderOptions {
            imageOptions {
                // The default drawable is shown both while loading and on failure, so the view is
                // never left blank.
                setLoadingImageResourceId(R.drawable.ic_image_default)
                setErrorImageResourceId(R.drawable.ic_image_default)
            }
        }
        imageView.maxWidth = width
        imageView.minimumHeight = height
        // FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        displayImage(uri, imageView, options)
    }

    override fun preloadImage(uri: String?) {
        // Null or empty URIs are skipped so the base loader never gets a request with nothing to
        // fetch.
        if (uri != null && uri.isNotEmpty()) {
            super.preloadImage(uri)
        }
    }

    companion object {
        /** The SDK's loader, made by BuzzScreen.init. */
        @JvmStatic
        fun getInstance(): BuzzScreenImageLoader = com.zenvitec.buzzscreen.sdk.BuzzScreen.getInstance().imageLoader

        /**
         * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
         * dropping alpha.
         */
        private val BITMAP_CONFIG = Bitmap.Config.RGB_565
        private val PRIORITY = ImageLoader.Priority.MEDIUM

        private fun createAdapter(context: Context): ImageLoaderAdapter {
            val config = imageLoaderConfig {
                cacheConfig {
                    // Images are cached on disk only, so repeated displays decode from disk rather
                    // than holding bitmaps in memory.
                    setMemoryCached(false)
                    setDiskCached(true)
                    // Disk cache is capped at 10 MiB (10 × 1024 × 1024 = 10,485,760 bytes).
                    setMaxCacheSize(10L * 1024 * 1024)
                    setCacheDirectory(
                        CustomStorageUtils.getIndividualCacheDirectory(
                            context,
                            "buzzscreen-images"
                        )
                    )
                }
                timeoutConfig {
                    // Connect and read timeouts are 5000 ms each, so one stalled request can wait
                    // up to about 10 seconds before failing.
                    setConnectTimeoutLimit(5000)
                    setReadTimeoutLimit(5000)
                }
                setBitmapConfig(BITMAP_CONFIG)
                setPriority(PRIORITY)
            }

            return UilAdapterFactory(context).create(config)
        }
    }

}
