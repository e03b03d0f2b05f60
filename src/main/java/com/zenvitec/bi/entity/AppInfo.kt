package com.zenvitec.bi.entity

/** The app the events belong to; period is the flush interval in seconds. */
data class AppInfo(
        val appId: String,
        val guid: String?,
        val period: Int
)
