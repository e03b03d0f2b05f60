/*
 * Describes one row of the CPS feed list and maps it to an integer view type for the adapter. A
 * row is an ad, a category filter bar, a spotlight section, a sort control or a privacy-policy
 * banner. Builder holds one kind of content at a time, because each setter clears the others, and
 * build refuses an empty builder. A privacy-policy row can only come from the constructor, because
 * build always passes false for it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

internal class FeedCpsListItem(
    val nativeAd: NativeAd? = null,
    val categories: List<String>? = null,
    val showSpotlighted: Boolean? = null,
    val sort: Boolean? = null,
    val showPrivacyPolicy: Boolean = false
) {
    /**
     * View types are the enum ordinals, so reordering the constants changes the integers handed to
     * the adapter.
     */
    enum class Type {
        AD,
        SPOTLIGHTED,
        FILTER,
        SORT,
        PRIVACY_POLICY,
    }

    /**
     * Fields are checked in order and the first match wins, so an item with both an ad and
     * categories becomes an AD row. An item with nothing set also falls back to AD.
     */
    val viewType: Int
        get() = when {
            nativeAd != null -> {
                // every ad uses the AD view type
                when {
                    AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType) -> Type.AD.ordinal
                    nativeAd.ad.creative is CreativeSdk -> Type.AD.ordinal
                    else -> Type.AD.ordinal
                }
            }
            categories != null -> Type.FILTER.ordinal
            showSpotlighted == true -> Type.SPOTLIGHTED.ordinal
            sort == true -> Type.SORT.ordinal
            showPrivacyPolicy -> Type.PRIVACY_POLICY.ordinal
            else -> Type.AD.ordinal
        }

    /**
     * True only for ad rows; every other row counts as a UI component.
     */
    val isCampaign : Boolean
        get() = nativeAd != null

    val isUIComponent: Boolean
        get() = isCampaign.not()

    class Builder {
        private var nativeAd: NativeAd? = null
        private var categories: List<String>? = null
        private var showSpotlighted: Boolean? = null
        private var sort: Boolean? = null

        // Called by each setter, so the last setter called decides what kind of item gets built.
        private fun reset() {
            nativeAd = null
            categories = null
            showSpotlighted = null
            sort = null
        }

        fun build(): FeedCpsListItem {
            // Throws IllegalArgumentException when no setter ran, or when the last setter called
            // was nativeAd or categories with a null argument.
            if (nativeAd == null && categories == null && showSpotlighted == null && sort == null) {
                throw IllegalArgumentException("cannot build without any data")
            }
            return FeedCpsListItem(nativeAd, categories, showSpotlighted, sort, false)
        }

        fun categories(categories: List<String>?): Builder {
            reset()
            this.categories = categories
            return this
        }

        fun nativeAd(nativeAd: NativeAd?): Builder {
            reset()
            this.nativeAd = nativeAd
            return this
        }

        fun showSpotlighted(): Builder {
            reset()
            this.showSpotlighted = true
            return this
        }

        fun sort(): Builder {
            reset()
            this.sort = true
            return this
        }
    }
}
