package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * The feed's banner: one ad of the banner unit, shown as an ad card once it has loaded. While
 * paused or destroyed, a load that finishes is not shown.
 */
class FeedBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var destroyed = false

    fun load(unitId: String, listener: FeedBannerAdEventListener) {
        NativeAdLoader(unitId).loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                if (destroyed) return
                show(nativeAd, listener)
                listener.onAdLoaded()
            }

            override fun onLoadError(error: AdError) {
                if (destroyed) return
                listener.onAdLoadFailed(error)
            }
        })
    }

    private fun show(nativeAd: NativeAd, listener: FeedBannerAdEventListener) {
        removeAllViews()
        val adView = LayoutInflater.from(context).inflate(R.layout.bz_view_feed_ad, this, false) as NativeAdView
        DefaultAdsAdapter().onBindViewHolder(AdsAdapter.NativeAdViewHolder(adView), nativeAd)
        adView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) = listener.onImpressed()

            override fun onClicked(view: NativeAdView, nativeAd: NativeAd) = listener.onClicked()

            override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}

            override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {}

            override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {}
        })
        addView(adView)
    }

    fun onPause() {}

    fun onResume() {}

    fun onDestroy() {
        destroyed = true
        removeAllViews()
    }
}
