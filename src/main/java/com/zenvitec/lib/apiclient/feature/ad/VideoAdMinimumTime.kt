/*
 * Gson-mapped type and time values, nested as VideoAdMetadataEntity.minimumTime.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

data class VideoAdMinimumTime(
    @SerializedName("type")
    val type: String,

    @SerializedName("time")
    val time: Int
)
