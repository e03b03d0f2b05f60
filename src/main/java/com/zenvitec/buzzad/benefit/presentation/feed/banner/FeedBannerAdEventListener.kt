package com.zenvitec.buzzad.benefit.presentation.feed.banner

/**
 * Told what happens to a feed banner ad.
 */
interface FeedBannerAdEventListener {
    fun onAdLoaded()

    fun onAdLoadFailed(throwable: Throwable)

    fun onImpressed()

    fun onClicked()
}
