/*
 * Fills placeholder tokens in a click URL template with the reward values, the current hour slot,
 * URL-encoded user, payload, extra and session values, and an MD5 checksum. encode reads
 * identifying query parameters from the raw URL and joins them with the user, slot and rewards
 * into a colon-separated string. It then hashes that string into the check value. If any step
 * throws, the raw URL is returned unchanged.
 */
package com.zenvitec.lib.apiclient

import android.net.Uri

import com.google.gson.Gson

import java.io.UnsupportedEncodingException
import java.util.Locale

internal class ClickUrlEncoder(private val gson: Gson) {

    /**
     * Start of the current one-hour slot in epoch seconds, shifted by [offset] hours.
     */
    private fun getSlotTime(offset: Int): Int {
        // 3600
        val slotUnit = 60 * 60
        // Integer division floors to the hour, e.g. 7,300,000 ms gives 7300 s, then slot 2, then 2
        // * 3600 = 7200.
        return ((System.currentTimeMillis() / 1000L / slotUnit) + offset).toInt() * slotUnit
    }

    private fun md5(input: String): String {
        return try {
            val md = java.security.MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(input.toByteArray())
            val number = java.math.BigInteger(1, messageDigest)
            // The width is twice the digest length (32 hex digits for 16 bytes), and zero-padding
            // keeps leading zero bytes in the output.
            String.format(Locale.US, "%0" + (messageDigest.size shl 1) + "x", number)
        } catch (e: java.security.NoSuchAlgorithmException) {
            ""
        }
    }

    private fun String.replaceIfNotEmpty(
        oldValue: String,
        newValue: String,
        ignoreCase: Boolean = false
    ): String {
        // When the replacement is empty, the placeholder is left in the URL untouched.
        return if (newValue.isNotEmpty()) {
            this.replace(oldValue, newValue, ignoreCase)
        } else this
    }

    private fun urlEncode(rawUrl: String) = try {
        java.net.URLEncoder.encode(rawUrl, "utf-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        ""
    }

    fun encode(
        rawClickUrl: String,
        baseReward: Int,
        reward: Int,
        userId: String,
        campaignExtra: Map<String, String>,
        campaignPayload: String,
        sessionId: String
    ): String {
        return try {
            val slotTime = getSlotTime(0)

            val uri = Uri.parse(rawClickUrl)
            // Missing parameters come back as null, and the string template then writes the
            // literal text "null" into the checksum input.
            val unitDeviceId = uri.getQueryParameter("device_id")
            val unitDeviceToken = uri.getQueryParameter("ifa")
            val unitId = uri.getQueryParameter("unit_id")
            val campaignId = uri.getQueryParameter("campaign_id")
            val campaignType = uri.getQueryParameter("campaign_type")
            val campaignName = uri.getQueryParameter("campaign_name")
            val campaignOwnerId = uri.getQueryParameter("campaign_owner_id")
            val campaignIsMedia = uri.getQueryParameter("campaign_is_media")

            // Checksum input: click URL parameters, user, hour slot and rewards
            val params = "buz:$unitDeviceId:$unitDeviceToken:$userId:$unitId:$campaignId:$campaignType:$campaignName:$campaignOwnerId:$campaignIsMedia:$slotTime:$reward:$baseReward"
            val check = md5(params)
            // The checksum covers the rewards and slot, so these substituted values must match
            // what was hashed above.
            rawClickUrl.run {
                replace("__slot__", slotTime.toString())
                    .replace("__base_reward__", baseReward.toString())
                    .replace("__reward__", reward.toString())
                    .replaceIfNotEmpty("__unit_device_token__", urlEncode(userId))
                    .replaceIfNotEmpty("__campaign_payload__", urlEncode(campaignPayload))
                    .replaceIfNotEmpty("__campaign_extra__", urlEncode(gson.toJson(campaignExtra)))
                    .replace("__check__", check)
                    .replaceIfNotEmpty("__session_id__", urlEncode(sessionId))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Returns the template with all placeholders still in place.
            rawClickUrl
        }
    }
}
