/*
 * Picks the feed presenter for an SDK ad campaign by its network name.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter

import com.zenvitec.buzzcore.model.creative.CreativeSdk
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign

class FeedSdkAdPresenterFactory {

    fun create(
        campaign: Campaign,
        placeKey: String
    ): FeedItemPresenter<CreativeSdk> {
        // Exact match: "ADFIT_NATIVE" selects the AdFit presenter; other networks or non-SDK
        // creatives get FeedSdkAdPresenter.
        return if (campaign.creative is CreativeSdk &&
            (campaign.creative as CreativeSdk).getNetwork() == "ADFIT_NATIVE"
        ) {
            FeedAdFitNativeAdPresenter(campaign, placeKey)
        } else {
            FeedSdkAdPresenter(campaign, placeKey)
        }
    }
}
