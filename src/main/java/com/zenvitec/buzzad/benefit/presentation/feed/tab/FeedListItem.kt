/*
 * Describes one row of the general feed list and derives the adapter view type from whichever
 * field is set. A row holds an article, an ad, a category filter or a privacy-policy flag. Ads are
 * split further by revenue type and creative class.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

internal class FeedListItem(
    val nativeAd: NativeAd? = null,
    val nativeArticle: NativeArticle? = null,
    val categories: List<String>? = null,
    val showPrivacyPolicy: Boolean = false
) {
    enum class Type {
        AD,
        CPS,
        ARTICLE,
        SDK,
        SDK_BANNER,
        FILTER,
        PRIVACY_POLICY,
    }

    /**
     * Precedence is article, then ad, then categories, then privacy policy. An ad with a CPS
     * revenue type becomes CPS even if its creative is an SDK one. An item with nothing set falls
     * back to AD, and all values are enum ordinals.
     */
    val viewType: Int
        get() = when {
            nativeArticle != null -> Type.ARTICLE.ordinal
            nativeAd != null -> {
                when {
                    AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType) -> Type.CPS.ordinal
                    nativeAd.ad.creative is CreativeSdk -> Type.SDK.ordinal
                    nativeAd.ad.creative is CreativeBannerSdk -> Type.SDK_BANNER.ordinal
                    else -> Type.AD.ordinal
                }
            }
            categories != null -> Type.FILTER.ordinal
            showPrivacyPolicy -> Type.PRIVACY_POLICY.ordinal
            else -> Type.AD.ordinal
        }

    /**
     * Articles count as campaigns along with ads.
     */
    val isCampaign : Boolean
        get() = nativeAd != null || nativeArticle != null

    val isUIComponent: Boolean
        get() = isCampaign.not()
}
