package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * The native ads shown at each position, so a part that knows only a position (the video of an ad)
 * can reach the ads there. Nothing puts ads in a pool yet (MediaView gives each video a new one), so
 * a position has none.
 */
class NativeAdPool {
    fun interface Action {
        fun run(nativeAd: NativeAd)
    }

    fun iterateAds(position: Int, action: Action) {
    }
}
