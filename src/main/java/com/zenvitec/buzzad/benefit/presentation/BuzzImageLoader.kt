/*
 * Creates an image loader backed by an adapter from UilAdapterFactory. The adapter is configured
 * by ImageLoaderConfigurer, which reads the default bitmap format and priority held here.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.graphics.Bitmap
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig

class BuzzImageLoader : ImageLoader {

    constructor(context: Context) : this(createAdapter(context))
    constructor(adapter: ImageLoaderAdapter) : super(adapter)

    companion object {
        internal val defaultBitmapConfig = Bitmap.Config.RGB_565
        internal val defaultPriority = ImageLoader.Priority.MEDIUM

        // Kept in the companion so the context constructor can build the adapter before
        // delegating, since no instance exists at that point.
        private fun createAdapter(context: Context): ImageLoaderAdapter {
            val config = imageLoaderConfig(ImageLoaderConfigurer(context))
            return UilAdapterFactory(context).create(config)
        }
    }

}
