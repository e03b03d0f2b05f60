package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType

/**
 * One ad as the server allocates it.
 */
data class Ad(
    @SerializedName("id") val id: Long,
    @SerializedName("revenue_type") val revenueType: String?,
    @SerializedName("creative") @JsonAdapter(CreativeDeserializer::class) val creative: Creative?,
    @SerializedName("product") val product: Product?,
    @SerializedName("impression_urls") val impressionUrls: List<String>?,
    @SerializedName("click_url") val clickUrl: String?,
    @SerializedName("click_beacons") val clickBeacons: List<String>?,
    @SerializedName("events") val events: List<Event>?,
    @SerializedName("conversion_check_url") val conversionCheckUrl: String?,
    @SerializedName("reward") val reward: Int = 0
) {
    val title: String? get() = creative?.title
    val description: String? get() = creative?.description
    val iconUrl: String? get() = creative?.iconUrl
    val callToAction: String? get() = creative?.callToAction
    val isActionType: Boolean get() = AdRevenueType.isActionType(revenueType)

    fun hasRewardForEventType(type: Event.Type): Boolean = events.rewardEvent(type) != null

    fun getRewardEvent(type: Event.Type): Event? = events.rewardEvent(type)
}
