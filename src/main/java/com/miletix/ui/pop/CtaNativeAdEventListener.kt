/*
 * Adapts native ad view events to a CtaPresenter: a click or a participation event re-runs bind on
 * the same NativeAd, so the CTA view is bound again from the ad.
 */
package com.miletix.ui.pop

import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class CtaNativeAdEventListener(private val ctaPresenter: CtaPresenter): NativeAdView.OnNativeAdEventListener {
    /**
     * Impression and reward events need no CTA update here, so these handlers are empty.
     */
    override fun onImpressed(nativeAdView: NativeAdView, nativeAd: NativeAd) {}

    override fun onClicked(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        ctaPresenter.bind(nativeAd)
    }

    override fun onRewardRequested(nativeAdView: NativeAdView, nativeAd: NativeAd) {}
    override fun onRewarded(nativeAdView: NativeAdView, nativeAd: NativeAd, rewardResult: RewardResult?) {}

    override fun onParticipated(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        ctaPresenter.bind(nativeAd)
    }
}
