/*
 * Gson maps each property from the JSON key in its @SerializedName, so renaming a property keeps
 * the wire format; webViewMode is read from visible_final.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

data class VideoAdMetadataEntity(
    @SerializedName("minimum_time")
    val minimumTime: VideoAdMinimumTime,

    @SerializedName("show_landing_page_on_overlay")
    val showLandingPageOnOverlay: Boolean,

    @SerializedName("final_landing_beacon")
    val finalLandingBeacon: String,

    @SerializedName("postback_url")
    val postbackUrl: String,

    @SerializedName("session_id")
    val sessionId: String,

    @SerializedName("visible_final")
    val webViewMode: Boolean
)
