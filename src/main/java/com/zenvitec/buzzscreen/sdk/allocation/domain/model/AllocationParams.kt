package com.zenvitec.buzzscreen.sdk.allocation.domain.model

/**
 *
 * BuzzScreen Allocation API 요청을 위해 필요한 변수들을 Wrapping한 Model.
 *
 */
internal data class AllocationParams(
        val appVersionCode: Int,
        val appVersionName: String,
        val carrier: String,
        val customTarget1: String,
        val customTarget2: String,
        val customTarget3: String,
        val categories: String,
        val deviceID: Int,
        val deviceName: String,
        val deviceOs: Int,
        val filterChannelIDs: String,
        val ifa: String,
        val networkType: String,
        val packageName: String,
        val region: String,
        val appId: String,
        val unitId: String,
        val unitDeviceToken: String,
        val sdkVersion: Int,
        val gender: String,
        val yearOfBirth: Int,
        val defaultBrowser: String,
        val installedBrowsers: String,
        val isIfaLimitAdTrackingEnabled: Boolean,
        val mcc: String,
        val mnc: String,
        val timeZone: String
)
