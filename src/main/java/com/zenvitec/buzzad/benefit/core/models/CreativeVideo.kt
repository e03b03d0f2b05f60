package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * A creative that plays a video: its layout, thumbnail and how it starts and ends.
 * [autoplay] is an [AutoplayType] code (see [AutoplayType.valueOf]).
 */
open class CreativeVideo(
    type: Type?,
    title: String?,
    description: String?,
    iconUrl: String?,
    imageUrl: String?,
    callToAction: String?,
    clickUrl: String?,
    @SerializedName("template_type") val templateType: TemplateType?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("allow_replay") val allowReplay: Boolean?,
    @SerializedName("autoplay") val autoplay: Int
) : Creative(type, title, description, iconUrl, imageUrl, callToAction, clickUrl) {
    enum class TemplateType {
        @SerializedName("VERTICAL") VERTICAL,
        @SerializedName("LANDSCAPE") LANDSCAPE
    }
}
