package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * Loads images into views through an [ImageLoaderAdapter], so that the image library underneath
 * can be swapped.
 */
open class ImageLoader(private val adapter: ImageLoaderAdapter) {

    enum class Priority {
        LOW,
        MEDIUM,
        HIGH
    }

    open fun displayImage(uri: String?, imageView: ImageView) {
        adapter.displayImage(uri, imageView)
    }

    open fun displayImage(uri: String?, imageView: ImageView, options: Options) {
        adapter.displayImage(uri, imageView, options)
    }

    open fun preloadImage(uri: String?) {
        adapter.preloadImage(uri)
    }

    open fun destroy() {
        adapter.destroy()
    }
}
