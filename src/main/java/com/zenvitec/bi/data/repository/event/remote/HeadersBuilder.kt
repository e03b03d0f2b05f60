package com.zenvitec.bi.data.repository.event.remote

import com.zenvitec.bi.entity.AppInfo

/** Headers of an events upload: the app it comes from, when known. */
class HeadersBuilder {
    fun getHeaders(appInfo: AppInfo?): Map<String, String> {
        val headers = HashMap<String, String>()
        appInfo?.let { headers["Buzz-App-ID"] = it.appId }
        return headers
    }
}
