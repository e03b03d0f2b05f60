package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * What an image library has to offer to [ImageLoader].
 */
interface ImageLoaderAdapter {
    fun destroy()

    fun displayImage(url: String?, view: ImageView)

    fun displayImage(url: String?, view: ImageView, options: Options)

    fun preloadImage(url: String?)
}
