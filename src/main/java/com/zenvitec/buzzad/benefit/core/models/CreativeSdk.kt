package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName
import com.zenvitec.adnadloader.AdnAdLoadData

/**
 * A creative an ad network's SDK draws (type SDK): the network and its placement.
 */
class CreativeSdk(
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
) : Creative(type, title, description, iconUrl, imageUrl, callToAction, clickUrl) {
    val adnAdLoadData: AdnAdLoadData
        get() = AdnAdLoadData.Builder(adnNetwork, placementId).setPublisherId(publisherId).build()
}
