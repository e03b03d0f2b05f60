package com.zenvitec.buzzad.benefit.core.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Facts about the running platform.
 */
object PlatformUtils {
    /** True when a service of the given class name runs in this app. */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE)?.any { it.service.className == serviceClassName } ?: false
    }
}
