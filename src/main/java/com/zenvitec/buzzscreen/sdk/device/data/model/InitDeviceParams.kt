/*
 * Holds the request parameters for the device init call. Annotations from the same params package
 * as ParamsBuilder describe the request: @Params names the /init path, each @Key gives a field's
 * wire name, and @Required marks ifa and the unit device token.
 */
package com.zenvitec.buzzscreen.sdk.device.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/init")
data class InitDeviceParams(
    @field:Key("ifa")
    @field:Required
    var ifa: String? = null,
    @field:Key("unit_device_token")
    @field:Required
    var unitDeviceToken: String? = null,
    @field:Key("address")
    var address: String? = null,
    @field:Key("app_version_code")
    var appVersionCode: String? = null,
    @field:Key("app_version_name")
    var appVersionName: String? = null,
    @field:Key("carrier")
    var carrier: String? = null,
    @field:Key("device_name")
    var deviceName: String? = null,
    @field:Key("resolution")
    var resolution: String? = null,
    @field:Key("sdk_version")
    var sdkVersion: String? = null,
    @field:Key("sex")
    var sex: String? = null,
    @field:Key("package")
    var packageName: String? = null,
    @field:Key("app_id")
    var appId: String? = null,
    @field:Key("unit_id")
    var unitId: String? = null,
    @field:Key("year_of_birth")
    var yearOfBirth: String? = null,
    @field:Key("is_in_battery_optimizations")
    var isInBatteryOptimizations: String? = null,
    @field:Key("is_background_restricted")
    var isBackgroundRestricted: String? = null,
    @field:Key("has_overlay_permission")
    var hasOverlayPermission: String? = null
)
