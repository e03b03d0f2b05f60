package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * One news article of the benefit feed.
 */
data class Article(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("click_url") val clickUrl: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("impression_urls") val impressionUrls: List<String>?,
    @SerializedName("events") val events: List<Event>?,
    @SerializedName("creative") val creative: Creative? = null
) {
    fun hasRewardForEventType(type: Event.Type): Boolean = events.rewardEvent(type) != null

    fun getRewardEvent(type: Event.Type): Event? = events.rewardEvent(type)
}
