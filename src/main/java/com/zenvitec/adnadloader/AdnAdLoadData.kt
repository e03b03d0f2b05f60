package com.zenvitec.adnadloader

/**
 * What an ad network needs to load one ad: the network's name, the placement and, for some
 * networks, the publisher.
 */
class AdnAdLoadData private constructor(
    val adnNetwork: String,
    val placementId: String,
    val publisherId: String?,
    val referralUrl: String? = null,
    val adInfoIconPosition: AdInfoIconPosition? = null,
    val autoPlayPolicy: AutoPlayPolicy? = null
) {
    enum class AdInfoIconPosition { RIGHT_BOTTOM, LEFT_BOTTOM, LEFT_TOP, RIGHT_TOP }

    enum class AutoPlayPolicy { DISABLED, ON_WIFI, ENABLED }

    class Builder(private val adnNetwork: String, private val placementId: String) {
        private var publisherId: String? = null

        fun setPublisherId(publisherId: String?) = apply { this.publisherId = publisherId }
        fun build() = AdnAdLoadData(adnNetwork, placementId, publisherId)
    }
}
