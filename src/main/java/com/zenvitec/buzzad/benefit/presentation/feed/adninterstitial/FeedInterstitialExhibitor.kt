package com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial

/**
 * A screen that shows the feed's interstitial ad over itself.
 */
interface FeedInterstitialExhibitor {
    fun showInterstitialAd(unitId: String)

    fun closeInterstitialAd()
}
