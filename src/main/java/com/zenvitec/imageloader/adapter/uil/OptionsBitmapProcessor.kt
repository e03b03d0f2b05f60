/*
 * Wraps a library-neutral Options.BitmapProcessor so Universal Image Loader can run it as a
 * display post-processor, returning whatever bitmap it produces.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap

import com.zenvitec.imageloader.Options
import com.nostra13.universalimageloader.core.process.BitmapProcessor

internal class OptionsBitmapProcessor(private val processor: Options.BitmapProcessor): BitmapProcessor {

    override fun process(bitmap: Bitmap): Bitmap {
        return processor.process(bitmap)
    }
}
