package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * A campaign event the server wants to hear about: the urls to call when it happens and, for
 * rewarded events, the reward it pays.
 */
data class Event(
    @SerializedName("type") val type: Type?,
    @SerializedName("tracking_urls") val trackingUrls: List<String>?,
    @SerializedName("reward") val reward: Reward?
) {
    enum class Type {
        @SerializedName("impressed") IMPRESSED,
        @SerializedName("clicked") CLICKED,
        @SerializedName("landed") LANDING,
        @SerializedName("video_played") VIDEO_PLAYED,
        @SerializedName("actioned") ACTIONED
    }

    data class Reward(
        @SerializedName("amount") val amount: Int,
        @SerializedName("status_check_url") val statusCheckUrl: String?,
        @SerializedName("issue_method") val issueMethod: String?,
        @SerializedName("ttl") val ttl: Long
    )
}

/** The event of [type] that pays a positive reward, or null. */
fun List<Event>?.rewardEvent(type: Event.Type): Event? =
    this?.firstOrNull { it.type == type && (it.reward?.amount ?: 0) > 0 }
