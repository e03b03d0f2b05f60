package com.zenvitec.lib.session.data.source

import android.os.Build

/**
 * Adds the platform fields every session request carries to the request's own fields.
 */
class SessionParamsBuilder {
    fun build(params: Map<String, String>): Map<String, String> =
        LinkedHashMap(params).apply {
            put("os_version", Build.VERSION.SDK_INT.toString())
            put("platform", "A")
        }
}
