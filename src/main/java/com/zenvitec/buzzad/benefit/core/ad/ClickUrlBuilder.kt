package com.zenvitec.buzzad.benefit.core.ad

import android.net.Uri

/**
 * Adds the user's and app's details to a campaign's click url as query parameters. Values that are
 * not given (null, or a device id of 0) are left out.
 */
class ClickUrlBuilder(private val clickUrl: String) {
    private val params = LinkedHashMap<String, String>()

    fun packageName(packageName: String?) = put("package_name", packageName)
    fun unitDeviceToken(unitDeviceToken: String?) = put("unit_device_token", unitDeviceToken)
    fun deviceId(deviceId: Int) = put("device_id", if (deviceId > 0) deviceId.toString() else null)
    fun campaignExtra(extra: String?) = put("campaign_extra", extra)
    fun campaignPayload(payload: String?) = put("campaign_payload", payload)

    private fun put(key: String, value: String?): ClickUrlBuilder = apply {
        if (!value.isNullOrEmpty()) params[key] = value
    }

    fun build(): String {
        val builder = Uri.parse(clickUrl).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
