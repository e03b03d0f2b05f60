package com.zenvitec.adnadloader

import android.content.Context
import android.view.View

/** A banner view of an ad network's SDK. */
interface SdkBannerProvider {
    fun getBannerView(context: Context, eventListener: BannerAdEventListener?): View

    fun onResume()

    fun onPause()

    fun onDestroy()

    interface BannerAdEventListener {
        fun onAdLoaded()
        fun onAdFailed(e: Throwable)
        fun onAdClicked()
    }
}
