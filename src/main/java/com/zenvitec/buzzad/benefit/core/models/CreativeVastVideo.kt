package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * A video described by a VAST document (type VAST): the tag to load it from and where its clicks
 * go and are tracked.
 */
class CreativeVastVideo(
    type: Type?,
    title: String?,
    description: String?,
    iconUrl: String?,
    imageUrl: String?,
    callToAction: String?,
    clickUrl: String?,
    templateType: TemplateType?,
    thumbnailUrl: String?,
    allowReplay: Boolean?,
    autoplay: Int,
    @SerializedName("vast_tag") val vastTag: String?,
    @SerializedName("vast_click_through") val vastClickThrough: String?,
    @SerializedName("vast_click_trackings") val vastClickTrackings: List<String>?
) : CreativeVideo(type, title, description, iconUrl, imageUrl, callToAction, clickUrl, templateType,
    thumbnailUrl, allowReplay, autoplay)
