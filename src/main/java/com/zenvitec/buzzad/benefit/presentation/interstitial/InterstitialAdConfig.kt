package com.zenvitec.buzzad.benefit.presentation.interstitial

import androidx.annotation.DrawableRes

/**
 * How the interstitial looks: its title, the reward icon of its call-to-action button, and whether
 * it shows an inquiry button.
 */
class InterstitialAdConfig private constructor(
    val titleText: String?,
    @DrawableRes val ctaRewardDrawable: Int,
    val showInquiryButton: Boolean
) {
    class Builder {
        private var titleText: String? = null
        private var ctaRewardDrawable: Int = 0
        private var showInquiryButton = false

        fun titleText(titleText: String?) = apply { this.titleText = titleText }
        fun ctaRewardDrawable(@DrawableRes drawable: Int) = apply { ctaRewardDrawable = drawable }
        fun showInquiryButton(show: Boolean) = apply { showInquiryButton = show }

        fun build() = InterstitialAdConfig(titleText, ctaRewardDrawable, showInquiryButton)
    }
}
