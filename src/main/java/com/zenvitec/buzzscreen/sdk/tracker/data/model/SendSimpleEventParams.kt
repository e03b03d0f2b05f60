/*
 * Holds the parameters of one simple event as a data class, with each property tied by @Key to a
 * key name and the class tied by @Params to the path /event.
 */
package com.zenvitec.buzzscreen.sdk.tracker.data.model

import com.zenvitec.buzzcore.utils.params.annotation.Key
import com.zenvitec.buzzcore.utils.params.annotation.Params
import com.zenvitec.buzzcore.utils.params.annotation.Required

@Params(path = "/event")
data class SendSimpleEventParams(
    @field:Key("event_name") @field:Required val eventName: String,

    @field:Key("carrier") @field:Required var carrier: String? = null,
    @field:Key("device_name") @field:Required val deviceName: String? = null,
    @field:Key("device_os") @field:Required val deviceOs: String? = null,
    @field:Key("device_timestamp") @field:Required val deviceTimeStamp: String? = null,
    @field:Key("ifa") @field:Required val ifa: String? = null,
    @field:Key("package") @field:Required var packageName: String? = null,
    @field:Key("resolution") @field:Required var resolution: String? = null,
    @field:Key("sdk_version") @field:Required var sdkVersion: String? = null,
    @field:Key("unit_id") var unitId: String? = null,

    @field:Key("app_id") var appId: String? = null,
    @field:Key("device_id") var deviceId: String? = null,
    @field:Key("region") var region: String? = null,
    @field:Key("sex") var sex: String? = null,
    @field:Key("unit_device_token") var unitDeviceToken: String? = null,
    @field:Key("year_of_birth") var yearOfBirth: String? = null,

    @field:Key("app_version_code") var appVersionCode: String? = null,
    @field:Key("app_version_name") var appVersionName: String? = null
)
