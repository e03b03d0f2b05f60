package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context
import java.io.File

/**
 * Cache directories of the SDK, each in its own folder under the app's cache.
 */
object CustomStorageUtils {
    @JvmStatic
    fun getIndividualCacheDirectory(context: Context, directoryName: String): File {
        val directory = File(context.cacheDir, directoryName)
        if (!directory.exists()) directory.mkdirs()
        return directory
    }
}
