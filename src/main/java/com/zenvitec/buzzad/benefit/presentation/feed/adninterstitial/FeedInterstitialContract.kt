package com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * The feed's interstitial ad (shown on leaving the feed): the dialog that shows it and the
 * presenter that loads it.
 */
interface FeedInterstitialContract {
    interface View {
        val interstitialContext: Context
        val interstitialView: android.view.View

        fun showAd(sdkRenderer: SdkRenderer, ad: Ad)

        fun showAd(nativeAd: NativeAd)

        fun showError()

        fun showLoading()

        /**
         * Showing an ad or the error ends the loading state; a view may do more here.
         */
        fun hideLoading() {}
    }

    interface Presenter {
        fun init(unitId: String)

        fun isInitialized(): Boolean

        fun canCloseDialog(): Boolean

        fun load()

        fun onClicked(ad: Ad)

        fun onDestroy()
    }
}
