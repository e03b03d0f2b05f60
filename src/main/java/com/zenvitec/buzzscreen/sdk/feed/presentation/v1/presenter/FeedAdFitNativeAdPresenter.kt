/*
 * Presents an AdFit native ad in the feed, forwarding view binding, impressions and detachment to
 * the creative's native SDK object.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter

import com.zenvitec.buzzcore.model.adnetwork.nativead.AdFitNativeSdk
import com.zenvitec.buzzcore.model.creative.CreativeSdk
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign
import com.kakao.adfit.ads.na.AdFitNativeAdLayout

class FeedAdFitNativeAdPresenter(
    campaign: Campaign,
    val placeKey: String
) :
    FeedItemPresenter<CreativeSdk>(
        campaign, placeKey,
        CreativeSdk::class.java
    ) {

    /**
     * Cast fails unless the native SDK is an AdFitNativeSdk.
     */
    fun bindAdFitLayout(layout: AdFitNativeAdLayout) {
        (creative.getNativeSdk() as AdFitNativeSdk).registerView(layout)
    }

    override fun handleImpression() {
        super.handleImpression()
        // Runs after the base handling; skipped when no native SDK exists.
        creative.getNativeSdk()?.impression()
    }

    override fun onDetached() {
        creative.getNativeSdk()?.unregisterView()
    }

    override fun parseCreativeToAsset(): Asset {
        return Asset()
    }
}
