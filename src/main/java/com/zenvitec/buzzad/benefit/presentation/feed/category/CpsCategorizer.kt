/*
 * Groups CPS native ads into feed categories. categorize() puts each CPS ad under the "all"
 * category and under a category built from its product's category string. If the product is
 * spotlighted, the ad also goes under the spotlighted category. Ad lists in categoryAds grow
 * across categorize() calls, while lastLoadedAdsCounts is cleared on each call and on load
 * failure, so it only counts the latest batch. Categories match by data-class equality of tag and
 * display text, and their names come from the injected StringFetcher.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

class CpsCategorizer constructor(
    private val stringFetcher: StringFetcher
) : AdCategorizer {

    private val categoryAds = mutableMapOf<FeedCategory, MutableList<NativeAd>>()
    /**
     * Number of ads that the latest categorize() call added per category; the spotlighted category
     * is never counted here.
     */
    private val lastLoadedAdsCounts = mutableMapOf<FeedCategory, Int>()

    private fun incrementLoadedCount(key: FeedCategory) {
        lastLoadedAdsCounts[key]?.let {
            lastLoadedAdsCounts[key] = it + 1
        } ?: run {
            lastLoadedAdsCounts[key] = 1
        }
    }

    private fun addAd(category: FeedCategory, ad: NativeAd) {
        categoryAds[category]?.let {
            it.add(ad)
        } ?: run {
            categoryAds[category] = mutableListOf(ad)
        }
    }

    fun updateAds(category: FeedCategory?, list: List<NativeAd>) {
        // Replaces the category's list instead of appending to it; a null category is ignored.
        category?.let { categoryAds[it] = list.toMutableList() }
    }

    override fun getDefaultCategory(): FeedCategory {
        return FeedCategory(TAG_ALL, stringFetcher.getString(R.string.bz_feed_category_all))
    }

    fun getSpotlightedCategory(): FeedCategory {
        return FeedCategory(TAG_SPOTLIGHTED, stringFetcher.getString(R.string.bz_feed_spotlighted_items_title))
    }

    override fun onFailedToLoadAds() {
        lastLoadedAdsCounts.clear()
    }

    /**
     * Example: keys {shoes, all, spotlighted} become [all, shoes]. The default category is put
     * first even when it has no ads, and the rest keep insertion order because mutableMapOf is a
     * LinkedHashMap.
     */
    override fun categories(): List<FeedCategory> {
        val defaultCategory = defaultCategory
        return categoryAds.keys.toMutableList().apply {
            remove(defaultCategory)
            remove(getSpotlightedCategory())
            add(0, defaultCategory)
        }
    }

    override fun categorize(nativeAds: List<NativeAd>) {
        val allCategory = defaultCategory
        lastLoadedAdsCounts.clear()
        nativeAds.forEach { nativeAd ->
            val adRevenueType = AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType)
            if (AdRevenueType.CPS == adRevenueType) {
                addAd(allCategory, nativeAd)
                incrementLoadedCount(allCategory)

                nativeAd.ad.product?.let { product ->
                    val category = FeedCategory(product.category.orEmpty(), product.category.orEmpty())
                    addAd(category, nativeAd)
                    incrementLoadedCount(category)
                    if (product.isSpotlighted) {
                        addAd(getSpotlightedCategory(), nativeAd)
                    }
                }
            }
        }
    }

    override fun getLastLoadedAdsCount(category: FeedCategory): Int {
        return lastLoadedAdsCounts[category] ?: 0
    }

    override fun getAds(category: FeedCategory): List<NativeAd> {
        return categoryAds[category] ?: emptyList()
    }

    /**
     * Keeps only this category's ads whose product is spotlighted, as a new mutable list; an
     * unknown category yields an empty list.
     */
    fun getSpotlightedAds(category: FeedCategory): MutableList<NativeAd> {
        val filtered = categoryAds[category] ?: listOf()
        return filtered.filter { it.ad.product != null }
                .filter { it.ad.product!!.isSpotlighted }
                .toMutableList()
    }

    /**
     * Resolves string resource ids; the default and spotlighted category names are read through it
     * on every call.
     */
    interface StringFetcher {
        fun getString(resId: Int): String
    }

    companion object {
        private const val TAG_ALL = "all"
        private const val TAG_SPOTLIGHTED = "spotlighted"
    }
}
