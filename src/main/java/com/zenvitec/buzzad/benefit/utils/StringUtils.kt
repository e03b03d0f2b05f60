/*
 * Cuts a string to endIndex characters plus "..." when it is longer; null becomes an empty string.
 */
package com.zenvitec.buzzad.benefit.utils

object StringUtils {
    @JvmStatic
    fun ellipsis(origin: String?, endIndex: Int): String {
        return if (origin != null && origin.length > endIndex) {
            origin.substring(0, endIndex) + "..."
        } else {
            origin.orEmpty()
        }
    }
}
