package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Shows an ad's state on its call-to-action: the reward still to get ("+N"), or the reward given.
 */
class CtaPresenter(private val ctaView: CtaView) {
    fun bind(nativeAd: NativeAd) {
        ctaView.setCtaText(nativeAd.ad.callToAction)
        val reward = nativeAd.availableReward
        when {
            nativeAd.isParticipated -> {
                ctaView.setRewardText(null)
                ctaView.showRewardImage(CtaView.ImageType.Participated)
            }
            reward > 0 -> {
                ctaView.setRewardText("+$reward")
                ctaView.showRewardImage(CtaView.ImageType.Default)
            }
            else -> {
                ctaView.setRewardText(null)
                ctaView.hideRewardImage()
            }
        }
    }
}
