package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * What an ad shows. The server sends one object; [type] says which fields are set.
 */
open class Creative(
    @SerializedName("type") val type: Type?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("call_to_action") val callToAction: String?,
    @SerializedName("click_url") val clickUrl: String?,
    @SerializedName("landing_type") val landingType: Int = 0
) {
    enum class Type {
        @SerializedName("IMAGE") IMAGE,
        @SerializedName("NATIVE") NATIVE,
        @SerializedName("SDK") SDK,
        @SerializedName("BANNER_SDK") BANNER_SDK,
        @SerializedName("VAST") VAST,
        @SerializedName("VIDEO") VIDEO
    }
}
