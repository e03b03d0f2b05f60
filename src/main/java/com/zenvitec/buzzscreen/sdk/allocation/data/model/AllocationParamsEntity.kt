/*
 * Holds the parameters of an allocation request as one immutable value. Every field is a String
 * tagged with an @Key wire name, and the class is tagged with the "/allocation" path. The class
 * has no logic of its own, so all handling of these tags happens in whatever code reads the
 * annotations.
 */
package com.zenvitec.buzzscreen.sdk.allocation.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/allocation")
data class AllocationParamsEntity(
    @Key("app_version_code")
    val appVersionCode: String,
    @Key("app_version_name")
    val appVersionName: String,
    @Key("carrier")
    val carrier: String,
    @Key("custom_target_1")
    val customTarget1: String,
    @Key("custom_target_2")
    val customTarget2: String,
    @Key("custom_target_3")
    val customTarget3: String,
    @Key("categories")
    val categories: String,
    @Key("device_id")
    val deviceID: String,
    @Key("device_name")
    val deviceName: String,
    @Key("device_os")
    val deviceOs: String,
    @Key("filter_channel_ids")
    val filterChannelIds: String,
    @Key("ifa")
    val ifa: String,
    @Key("network_type")
    val networkType: String,
    @Key("package")
    val packageName: String,
    @Key("region")
    val region: String,
    @Required
    @Key("app_id")
    val appId: String,
    @Key("unit_id")
    val unitId: String,
    @Required
    @Key("unit_device_token")
    val unitDeviceToken: String,
    @Key("sdk_version")
    val sdkVersion: String,
    @Key("sex")
    val gender: String,
    @Key("year_of_birth")
    val yearOfBirth: String,
    @Key("default_browser")
    val defaultBrowser: String,
    @Key("installed_browsers")
    val installedBrowsers: String,
    @Key("is_ifa_limit_ad_tracking_enabled")
    val isIfaLimitAdTrackingEnabled: String,
    @Key("mcc")
    val mcc: String,
    @Key("mnc")
    val mnc: String,
    @Required
    @Key("timezone")
    val timeZone: String
) {
}
