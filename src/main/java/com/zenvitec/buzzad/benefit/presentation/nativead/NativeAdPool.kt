package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * The native ads shown at each position, so a part that knows only a position (the video of an ad)
 * can reach the ads there.
 */
class NativeAdPool {
    fun interface Action {
        fun run(nativeAd: NativeAd)
    }

    private val ads = HashMap<Int, MutableList<NativeAd>>()

    fun addAd(position: Int, nativeAd: NativeAd) {
        ads.getOrPut(position) { mutableListOf() }.add(nativeAd)
    }

    fun iterateAds(position: Int, action: Action) {
        ads[position]?.forEach { action.run(it) }
    }
}
