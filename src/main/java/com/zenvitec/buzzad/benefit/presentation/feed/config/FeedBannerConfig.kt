package com.zenvitec.buzzad.benefit.presentation.feed.config

import com.google.gson.annotations.SerializedName

/**
 * Where the feed shows its banner ad, from the feed's remote config ("adn_banner"): nowhere, in the
 * header, or over the bottom of the list.
 */
data class FeedBannerConfig(
    @SerializedName("placement") val placement: Placement = Placement.NONE
) {
    enum class Placement {
        @SerializedName("none") NONE,
        @SerializedName("header") HEADER,
        @SerializedName("overlay") OVERLAY
    }
}
