/*
 * Runs a feed of CPS ads that is split into categories. On construction it fetches the category
 * names, creates a loader and a seed item list for each one, then loads the current category.
 * Loader callbacks append ads to that category's stored list and publish the list through LiveData
 * only when that category is on screen. Results for the "all" category are mirrored into the
 * shared holder, and their rewards are summed into totalReward. A refresh bumps a generation
 * counter so late callbacks are ignored, clears the holder, rebuilds the categories and then
 * reloads.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedObjectsHolder
import com.zenvitec.buzzad.benefit.presentation.feed.FeedObjectsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedCpsListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
internal class FeedCpsViewModel(
    context: Context,
    private val feedConfig: FeedConfig,
    private val objectsHolder: FeedObjectsHolder?,
    private val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase
) : ViewModel() {
    /**
     * One loader per category name; every successful category fetch replaces all of them.
     */
    private val feedObjectsLoaders = mutableMapOf<String, FeedObjectsLoader>()
    /**
     * Each list starts with an optional category-filter item and a privacy-policy item, and loaded
     * ads are appended after those.
     */
    private val feedListItemsByCategory = mutableMapOf<String, MutableList<FeedCpsListItem>>()
    /**
     * Categories with a request in flight; it blocks duplicate requests, and loading is true while
     * the set is non-empty.
     */
    private val loadingCategories = mutableSetOf<String>()
    /**
     * Incremented by resetFeed; each listener compares it with the value it captured.
     */
    private var loadGeneration = 0
    /**
     * When currentCategory equals this name, the loader is called with a null category, meaning no
     * filter.
     */
    private val allCategory = context.getString(R.string.bz_feed_category_all)
    var currentCategory: String = allCategory
    private val categories = mutableListOf<String>()

    val categoryData = MutableLiveData<List<String>>()

    val feedListItems = MutableLiveData<List<FeedCpsListItem>?>()

    val spotlightedAds = MutableLiveData<List<NativeAd>>()

    val loading = MutableLiveData(false)

    val error = MutableLiveData<AdError?>()

    /**
     * Holds the size of the last batch for the current category; a value of zero stops
     * shouldAutoLoad.
     */
    val lastLoadedItemCount = MutableLiveData<Int>()

    val totalReward = MutableLiveData<Int>()

    val loadIfSpaceAvailable = SingleLiveEvent<Void>()

    /**
     * loadCategories completes on both success and failure, so the first load always runs.
     */
    init {
        loadCategories()
            .subscribe({
                load()
            }, {
                load()
            })
    }

    /**
     * The listener keeps the category it was created for, so results still go to that category if
     * the user switches tabs mid-request.
     */
    private fun loadedListener(category: String): FeedObjectsLoader.OnFeedObjectsLoadedListener {
        // Results of a request sent before the last refresh are dropped.
        val generation = loadGeneration
        return object : FeedObjectsLoader.OnFeedObjectsLoadedListener {
            override fun onError(adError: AdError) {
                BuzzLog.e(TAG, adError.toString())
                if (generation != loadGeneration) return
                loadingCategories.remove(category)
                // Stays true while other categories are still loading.
                loading.value = loadingCategories.isNotEmpty()
                lastLoadedItemCount.value = 0
                error.value = adError
            }

            override fun onFeedObjectsLoaded(ads: MutableList<NativeAd>, articles: MutableList<NativeArticle>) {
                if (generation != loadGeneration) return
                addAdsToCategory(category, ads)
                // setCategoryItems has just set this to the list's total campaign count; here it
                // is replaced by the batch size, e.g. 15 becomes 5 after a batch of 5 joins 10
                // existing campaigns.
                if (category == currentCategory) {
                    lastLoadedItemCount.value = ads.size
                }

                updateTotalReward()
                updateHolder()

                loadingCategories.remove(category)
                loading.value = loadingCategories.isNotEmpty()
            }
        }
    }

    private fun cpsRevenueTypeString(): String {
        return AdRevenueType.buildArrayString(AdRevenueType.CPS)
    }

    /**
     * Gathers ads whose product is spotlighted and publishes them only for the current category.
     * With at least two such ads and no marker yet, one showSpotlighted marker is appended; on
     * later calls the existing marker prevents a duplicate.
     */
    private fun updateSpotlightedAds(category: String, items: MutableList<FeedCpsListItem>) {
        val spotlightedAds = mutableListOf<NativeAd>()
        var spotlightedItemExists = false
        items.forEach {
            val product = it.nativeAd?.ad?.product
            if (product != null && product.isSpotlighted) {
                spotlightedAds.add(it.nativeAd!!)
            } else if (it.showSpotlighted == true) {
                spotlightedItemExists = true
            }
        }
        if (category == currentCategory) {
            this.spotlightedAds.value = spotlightedAds
        }
        if (spotlightedItemExists.not() && spotlightedAds.size >= SPOTLIGHTED_ITEM_VISIBLE_MINIMUM_COUNT) {
            items.add(FeedCpsListItem.Builder().showSpotlighted().build())
        }
    }

    /**
     * The fold is true if any item has sort set, so at most one sort item is appended, at the end.
     */
    private fun ensureSortItem(list: MutableList<FeedCpsListItem>) {
        val sortExists = list.fold(false) { b, item ->
            b || item.sort == true
        }

        if (!sortExists) {
            list.add(FeedCpsListItem.Builder().sort().build())
        }
    }

    private fun loadCurrentCategory(refresh: Boolean) {
        // Reads currentCategory at call time; a repeated call for a category that is still loading
        // is dropped.
        if (loadingCategories.contains(currentCategory)) return
        loadingCategories.add(currentCategory)

        loading.value = true

        // The listener is replaced on every call, so only the newest request's generation and
        // category apply.
        feedObjectsLoaders[currentCategory]?.setOnFeedObjectsLoadedListener(loadedListener(currentCategory))
        feedObjectsLoaders[currentCategory]?.load(
            refresh,
            cpsRevenueTypeString(),
            if (currentCategory == allCategory) null else currentCategory
        )
    }

    /**
     * The generation is bumped first so responses from requests still in flight are discarded, and
     * loadingCategories is cleared so the reload is not blocked.
     */
    private fun resetFeed() {
        loadGeneration++
        loadingCategories.clear()
        // Dropping the cached ads keeps tryLoadFromHolder from reusing them after the refresh.
        objectsHolder?.remove(feedConfig.unitId)

        feedListItems.value = null

        // Categories reload asynchronously; the current category is loaded once they have been
        // rebuilt.
        loadCategories()
            .subscribe({ loadCurrentCategory(true) }, {})

        // These resets run right after subscribing, before the category fetch returns.
        error.value = null
        loading.value = false
        lastLoadedItemCount.value = 0
    }

    private fun addAdsToCategory(category: String, ads: List<NativeAd>) {
        val categoryItems = buildCategoryItems(category, ads)
        setCategoryItems(category, categoryItems)
    }

    /**
     * Counts campaigns in the displayed list, not in any stored category list.
     */
    private val campaignCount
        get() = feedListItems.value?.filter { it.isCampaign }?.size ?: 0

    private fun buildCategoryItems(category: String, ads: List<NativeAd>): MutableList<FeedCpsListItem> {
        // The stored list is changed in place, so the map keeps the same instance.
        val categoryItems = feedListItemsByCategory[category] ?: mutableListOf()
        val items = ads.map {
            FeedCpsListItem.Builder().nativeAd(it).build()
        }
        categoryItems.addAll(items)

        // itemsAvailable checks the displayed list, so for a category that isn't shown the
        // decision follows the current category's contents.
        if (itemsAvailable()) {
            ensureSortItem(categoryItems)
        }
        updateSpotlightedAds(category, categoryItems)
        return categoryItems
    }

    /**
     * -1 when nothing is displayed or no item is a campaign.
     */
    private val lastCampaignIndex: Int
        get() = feedListItems.value?.indexOfLast { item ->
            item.isCampaign
        } ?: -1

    private fun setCategoryItems(category: String, categoryItems: MutableList<FeedCpsListItem>) {
        feedListItemsByCategory[category] = categoryItems

        if (category == currentCategory) {
            feedListItems.value = categoryItems

            // Counts every campaign in the list, not just the new ones.
            lastLoadedItemCount.value = categoryItems.filter { it.isCampaign }.size
        }
    }

    // Reuses CPS ads cached in the holder when the "all" category has no campaigns yet.
    private fun tryLoadFromHolder(): Boolean {
        // Only the "all" category is cached in the holder.
        if (currentCategory != allCategory) return false

        // Without a holder there is nothing cached to reuse.
        val feedObjects = objectsHolder?.get(feedConfig.unitId)
        if (feedObjects != null) {
            val ads = feedObjects.ads?.filter {
                AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(it.ad.revenueType)
            } ?: listOf()
            // Cached ads are reused only while no campaign is shown yet, so a second call does not
            // append the same cached ads again. A cache holding no CPS ads falls back to the
            // loader.
            if (campaignCount < 1 && ads.isNotEmpty()) {
                addAdsToCategory(currentCategory, ads)

                updateTotalReward()

                return true
            }
        }

        return false
    }

    private fun getCategories(): List<String> = categories

    @SuppressLint("CheckResult")
    private fun loadCategories(): Completable {
        // Never signals an error: both branches complete, so callers can chain the next load
        // either way.
        return Completable.create { emitter ->
            loading.value = true

            fetchCpsCategoryUseCase
                .invoke()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Rebuilding every loader and seed list discards items loaded before, and
                    // currentCategory returns to "all".
                    categories.clear()
                    categories.add(allCategory)
                    categories.addAll(it)

                    categories.forEach { category ->
                        feedObjectsLoaders[category] = FeedObjectsLoader(feedConfig).apply { disableArticles() }
                        val categoryItems = if (feedConfig.isFilterUiEnabled) {
                            mutableListOf(FeedCpsListItem.Builder().categories(getCategories()).build())
                        } else {
                            mutableListOf()
                        }
                        categoryItems.add(FeedCpsListItem(showPrivacyPolicy = true))
                        feedListItemsByCategory[category] = categoryItems
                    }

                    currentCategory = allCategory

                    categoryData.value = categories
                    feedListItems.value = feedListItemsByCategory[currentCategory]
                    loading.value = false

                    // Skips completion when the subscriber has already disposed.
                    if (emitter.isDisposed.not()) {
                        emitter.onComplete()
                    }
                }, {
                    // On failure only the "all" category remains; its stored list is reused, and
                    // it is null if no fetch has succeeded yet.
                    categories.clear()
                    categories.add(allCategory)
                    currentCategory = allCategory

                    feedObjectsLoaders[currentCategory] = FeedObjectsLoader(feedConfig)
                    feedListItems.value = feedListItemsByCategory[currentCategory]
                    loading.value = false

                    if (emitter.isDisposed.not()) {
                        emitter.onComplete()
                    }
                })
        }
    }

    /**
     * Mirrors the "all" loader and its ads into the holder, with null for articles; skipped while
     * another category is shown.
     */
    private fun updateHolder() {
        if (currentCategory != allCategory) return

        objectsHolder?.let {
            val unitId = feedConfig.unitId

            // Both loadCategories branches create the "all" loader before any load can call back
            // here.
            val loader = feedObjectsLoaders[allCategory]!!

            val ads = feedListItemsByCategory[allCategory]?.mapNotNull { it.nativeAd } ?: listOf()
            it.update(unitId, loader, ads, null)
        }
    }

    fun itemsAvailable() = campaignCount > 0

    fun load(refresh: Boolean = false) {
        // No fetch is made until the privacy policy is accepted; the error is reported through
        // LiveData instead.
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
        } else {
            if (refresh) {
                resetFeed()
            } else if (!tryLoadFromHolder()) {
                loadCurrentCategory(refresh)
            }
        }
    }

    /**
     * Does not fetch; it shows the stored items and then fires loadIfSpaceAvailable.
     */
    fun onCategoryChanged(category: String) {
        if (category == currentCategory) return

        currentCategory = category
        // An unknown category gets a new list, which is stored by setCategoryItems.
        val categoryItems = feedListItemsByCategory[currentCategory] ?: mutableListOf()

        // Unlike buildCategoryItems, the sort item is added here whether or not campaigns exist.
        ensureSortItem(categoryItems)
        updateSpotlightedAds(category, categoryItems)

        setCategoryItems(category, categoryItems)

        loadIfSpaceAvailable.call()
    }

    /**
     * Example: auto-loading enabled, not loading, last batch 5, last campaign at index 11, last
     * visible 11 gives true; 10 gives false.
     */
    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        return feedConfig.isAutoLoadingEnabled &&
            !(loading.value ?: false) &&
            (lastLoadedItemCount.value ?: 0) > 0 &&
            lastVisiblePosition >= lastCampaignIndex
    }

    /**
     * Always sums the "all" category regardless of the shown one; items without an ad add 0.
     */
    fun updateTotalReward() {
        totalReward.value = feedListItemsByCategory[allCategory]?.fold(0) { total, listItem ->
            total + (listItem.nativeAd?.availableReward ?: 0)
        } ?: 0
    }

    companion object {
        private const val TAG = "FeedCpsViewModel"

        /**
         * Fewer spotlighted ads than this add no showSpotlighted marker.
         */
        private const val SPOTLIGHTED_ITEM_VISIBLE_MINIMUM_COUNT = 2
    }
}
