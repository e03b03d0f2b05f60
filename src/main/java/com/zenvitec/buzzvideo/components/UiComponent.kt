/*
 * Converts dp to pixels using screen density, rounding to nearest. For example, 10 dp at density
 * 1.5 gives 15.
 */
package com.zenvitec.buzzvideo.components

import android.content.Context

fun UiComponent.dpToPx(context: Context, value: Int): Int {
    val density = context.resources.displayMetrics.density
    return (value * density + 0.5f).toInt()
}
