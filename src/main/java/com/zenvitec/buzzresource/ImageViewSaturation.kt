@file:JvmName("ImageViewSaturation")

package com.zenvitec.buzzresource

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/** Saturation 0 shows the image in grey, 1 in its own colours. */
fun setImageViewSaturation(imageView: ImageView, saturation: Float) {
    val matrix = ColorMatrix()
    matrix.setSaturation(saturation)
    imageView.colorFilter = ColorMatrixColorFilter(matrix)
}
