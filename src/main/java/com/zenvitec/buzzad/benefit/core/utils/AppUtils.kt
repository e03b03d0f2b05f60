package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context

/**
 * Facts about the host app.
 */
object AppUtils {
    /** The app's label, or its package name when it has none. */
    @JvmStatic
    fun getApplicationName(context: Context): String {
        val info = context.applicationInfo
        if (info.labelRes != 0) return context.getString(info.labelRes)
        return info.nonLocalizedLabel?.toString() ?: context.packageName
    }
}
