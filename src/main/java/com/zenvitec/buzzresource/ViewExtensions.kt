@file:JvmName("ViewExtensions")

package com.zenvitec.buzzresource

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

fun ImageView.setImageViewSaturation(saturation: Float) {
    setImageViewSaturation(this, saturation)
}

/** Gives a snackbar the SDK's look: dark rounded background and the accent colour for the action. */
fun Snackbar.materialStyle(context: Context) {
    view.setBackgroundResource(R.drawable.bz_snackbar_background)
    setActionTextColor(ContextCompat.getColor(context, R.color.bz_snackbar_action))
}
