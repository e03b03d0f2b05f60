package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * Settings for one image display. A value left null keeps what the loader was set up with.
 */
class Options {
    @JvmField
    var priority: ImageLoader.Priority? = null
    @JvmField
    val imageOptions = ImageOptions()
    @JvmField
    val cacheOptions = CacheOptions()
    @JvmField
    var imageLoaderListener: ImageLoaderListener? = null

    fun imageOptions(block: ImageOptions.() -> Unit) {
        imageOptions.block()
    }

    fun cacheOptions(block: CacheOptions.() -> Unit) {
        cacheOptions.block()
    }

    fun setImageLoaderListener(imageLoaderListener: ImageLoaderListener?) {
        this.imageLoaderListener = imageLoaderListener
    }

    class ImageOptions {
        @JvmField
        var loadingImageResourceId: Int? = null
        @JvmField
        var errorImageResourceId: Int? = null
        @JvmField
        var emptyUrlImageResourceId: Int? = null
        @JvmField
        var bitmapConfig: Bitmap.Config? = null
        @JvmField
        var bitmapProcessor: BitmapProcessor? = null
        @JvmField
        var bitmapProcessorKey: String? = null

        fun setLoadingImageResourceId(resourceId: Int) {
            loadingImageResourceId = resourceId
        }

        fun setErrorImageResourceId(resourceId: Int) {
            errorImageResourceId = resourceId
        }

        fun setEmptyUrlImageResourceId(resourceId: Int) {
            emptyUrlImageResourceId = resourceId
        }
    }

    class CacheOptions {
        var isMemoryCached: Boolean? = null
        var isDiskCached: Boolean? = null
    }

    /** Changes a loaded bitmap before it is shown. */
    interface BitmapProcessor {
        fun process(bitmap: Bitmap): Bitmap
    }

    interface ImageLoaderListener {
        fun onStart()

        fun onSuccess()

        fun onError(exception: Exception)
    }
}

fun imageLoaderOptions(block: Options.() -> Unit): Options {
    return Options().apply(block)
}
