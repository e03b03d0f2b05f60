package com.zenvitec.lib.header

import android.content.Context
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the default HTTP headers the SDK servers expect: app id, SDK agent, user agent, language
 * and time zone, and with an auth token the Authorization header as well.
 */
class HeaderBuilder(
        private val appId: String,
        private val sdkName: String,
        private val sdkVersion: String,
        private val sdkVersionCode: Int
) {

    fun buildDefaultHeaders(context: Context): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["Buzz-App-ID"] = appId
        headers["Buzz-SDK-Agent"] = "$sdkName/$sdkVersion ($sdkVersionCode)"
        System.getProperty("http.agent")?.let { headers["User-Agent"] = it }
        headers["Accept-Language"] = Locale.getDefault().language
        headers["Time-Zone"] = TimeZone.getDefault().id
        return headers
    }

    fun buildHeadersWithAuthToken(context: Context, authToken: String): Map<String, String> {
        val headers = LinkedHashMap(buildDefaultHeaders(context))
        headers["Authorization"] = "Bearer $authToken"
        return headers
    }
}
