package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * A banner an ad network's SDK shows (type BANNER_SDK): the network and its placement.
 */
class CreativeBannerSdk(
    type: Type?,
    title: String?,
    description: String?,
    iconUrl: String?,
    imageUrl: String?,
    callToAction: String?,
    clickUrl: String?,
    @SerializedName("adn_network") val adnNetwork: String,
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("publisher_id") val publisherId: String?
) : Creative(type, title, description, iconUrl, imageUrl, callToAction, clickUrl)
