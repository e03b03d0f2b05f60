/*
 * Loads ads and articles for each feed category, blends them into list rows and publishes the rows
 * and the loading, error, reward and SDK-banner state through LiveData. A load passes a privacy
 * check, may reset, tries to restore the ALL category from the holder and otherwise starts the
 * category's loader; the loader's listener then merges results into the per-category lists and
 * refreshes the reward and the holder. The loaders, the item lists, the in-flight set and the
 * generation counter are shared by every path. Banner loading states are tracked per NativeAd and
 * rebuilt each time the list is published.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedObjectsHolder
import com.zenvitec.buzzad.benefit.presentation.feed.FeedObjectsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.ItemLoadingState
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryType
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog

internal class FeedAdViewModel(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val objectsHolder: FeedObjectsHolder?,
    private val blender: Blender,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val sdkLoader: FeedSdkAdsLoader,
) : ViewModel() {
    /**
     * One loader per category, rebuilt by initializeFeeds; the ALL entry may be replaced by the
     * loader kept in objectsHolder.
     */
    private val loaders: MutableMap<CategoryType, FeedObjectsLoader> = mutableMapOf()
    /**
     * Each list starts with an optional filter header and a privacy-policy row, and loaded items
     * are appended to that same list instance.
     */
    private val itemsByCategory: MutableMap<CategoryType, MutableList<FeedListItem>> = mutableMapOf()

    /**
     * Categories with a load in flight; loading stays true while this set is non-empty, and a
     * category already in it is not loaded again.
     */
    private val loadingCategories = mutableSetOf<CategoryType>()
    /**
     * Incremented by reset; each listener captures the value at creation and ignores callbacks
     * once it differs, so results requested before a refresh are dropped.
     */
    private var loadGeneration = 0
    private val allCategory: CategoryType = CategoryType.ALL

    // NativeAd -> banner loading state
    private val sdkBannerLoadingStates: MutableMap<NativeAd, ItemLoadingState> = mutableMapOf()

    var currentCategory: CategoryType = allCategory

    /**
     * Every CategoryType constant in declaration order, used to build loaders, item lists and
     * filter titles.
     */
    val categoryList: List<CategoryType> = CategoryType.values().map { it }

    val feedListItems = MutableLiveData<MutableList<FeedListItem>?>()

    val loading = MutableLiveData(false)

    val sdkLoading = MutableLiveData(false)

    val sdkBannerLoading = MutableLiveData(false)

    val sdkBannerLoadingComplete = MutableLiveData(false)

    val error = MutableLiveData<AdError?>()

    /**
     * Campaign rows added by the last load of the current category; it is 0 after an error or
     * reset, and shouldAutoLoad requires it to be above 0.
     */
    val lastLoadedItemCount = MutableLiveData<Int>()

    val totalReward = MutableLiveData<Int>()

    val changedSdkItemIndex = MutableLiveData<Int>()

    val sdkAdsLoadingSuccess = MutableLiveData<Boolean>()

    /**
     * Fired on a category switch so the view can decide whether to load more.
     */
    val loadIfSpaceAvailable = SingleLiveEvent<Void>()

    /**
     * The observer is registered before initializeFeeds so it sees the first list published there.
     */
    init {
        observeFeedItems()
        initializeFeeds()
        load(false)
    }

    fun load(refresh: Boolean) {
        // Without acceptance only the error is set; nothing is reset or loaded.
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }
        if (refresh) {
            // Reset bumps the generation, so callbacks from loads already running are ignored.
            reset()
        }

        // Restoring succeeds only for ALL with no campaign rows shown and stored objects present;
        // otherwise the loader is started.
        if (!restoreFromHolder()) {
            loadFeedObjects(refresh)
        }
    }

    fun loadSdkAds() {
        // Works on the list published at call time, or on an empty list when it is null.
        sdkLoader.loadAds(
            feedListItems.value ?: emptyList(),
            object : FeedSdkAdsLoader.SdkLoadEventListener {
                override fun onComplete() {
                    sdkAdsLoadingSuccess.value = true
                }

                override fun onSdkAdsNoFill() {
                    sdkAdsLoadingSuccess.value = false
                }

                override fun onNotifyItemChanged(itemIndex: Int) {
                    changedSdkItemIndex.value = itemIndex
                }
            },
        )
    }

    /**
     * Blends into the category's existing list in place, then sorts it stably by showPrivacyPolicy
     * with false before true, so the privacy row ends up last; for example, [privacy row, ad1,
     * ad2] becomes [ad1, ad2, privacy row].
     */
    private fun decorateFeedListItems(
        category: CategoryType,
        adList: List<NativeAd>,
        articleList: List<NativeArticle>,
    ): MutableList<FeedListItem> {
        val items = itemsByCategory[category] ?: mutableListOf()
        blendInto(items, category, adList, articleList)
        if (items.size > 1) {
            items.sortBy { it.showPrivacyPolicy }
        }
        return items
    }

    private fun createLoadListener(categoryType: CategoryType): FeedObjectsLoader.OnFeedObjectsLoadedListener {
        // Captured now and compared on each callback against the live counter.
        val generation = loadGeneration
        return object : FeedObjectsLoader.OnFeedObjectsLoadedListener {
            override fun onFeedObjectsLoaded(
                ads: List<NativeAd>,
                articles: List<NativeArticle>,
            ) {
                if (generation != loadGeneration) {
                    return
                }
                mergeAndSetItems(categoryType, ads, articles)
                updateTotalReward()
                updateFeedObjectsHolder()
                // The category is removed before loading is recomputed, so the flag stays true
                // while another category is still loading.
                loadingCategories.remove(categoryType)
                loading.value = loadingCategories.isNotEmpty()
            }

            override fun onError(error: AdError) {
                BuzzLog.e("FeedAdViewModel", error.toString(), error)
                if (generation != loadGeneration) {
                    return
                }
                // A zero count stops auto-loading after a failure.
                lastLoadedItemCount.value = 0
                this@FeedAdViewModel.error.value = error
                loadingCategories.remove(categoryType)
                loading.value = loadingCategories.isNotEmpty()
            }
        }
    }

    /**
     * The generation is bumped first, then the state is cleared, and initializeFeeds rebuilds the
     * loaders and lists and republishes the ALL list.
     */
    private fun reset() {
        loadGeneration++
        loadingCategories.clear()
        objectsHolder?.remove(feedConfig.unitId)
        feedListItems.value = null
        initializeFeeds()
        error.value = null
        loading.value = false
        lastLoadedItemCount.value = 0
        sdkLoader.clear()
    }

    private fun initializeFeeds() {
        // Only the ALL loader keeps articles; every other category loads ads alone.
        categoryList.forEach { category ->
            val loader = FeedObjectsLoader(feedConfig)
            if (category != allCategory) {
                loader.disableArticles()
            }
            loaders[category] = loader
            val listItems = mutableListOf<FeedListItem>()
            if (feedConfig.isFilterUiEnabled) {
                listItems.add(FeedListItem(categories = getCategoryTitles()))
            }
            listItems.add(FeedListItem(showPrivacyPolicy = true))
            itemsByCategory[category] = listItems
        }

        // restore loader and items of currentCategory
        currentCategory = allCategory

        val holder = objectsHolder?.get(feedConfig.unitId)
        val restoredLoader = holder?.feedObjectsLoader

        // The ALL loader created in the loop above is replaced here by the stored loader, or by a
        // fresh one when none is stored.
        loaders[currentCategory] = restoredLoader ?: FeedObjectsLoader(feedConfig)

        feedListItems.value = itemsByCategory[currentCategory]
    }

    private fun getLastCampaignIndex(): Int {
        // Returns -1 when the list is null or has no campaign, so any visible position then counts
        // as past the last campaign.
        return feedListItems.value?.indexOfLast { it.isCampaign } ?: -1
    }

    private fun setItemsForCategory(
        category: CategoryType,
        items: MutableList<FeedListItem>,
    ) {
        itemsByCategory[category] = items

        // render if it's current category
        if (category == currentCategory) {
            feedListItems.value = items
            // This is the full campaign count; mergeAndSetItems then overwrites it with the number
            // just added.
            lastLoadedItemCount.value = items.count { it.isCampaign }
        }
    }

    private fun mergeAndSetItems(
        category: CategoryType,
        adList: List<NativeAd>,
        articleList: List<NativeArticle>,
    ) {
        // Counted before decorating because decorateFeedListItems mutates this same list; for
        // example, 5 campaigns before and 8 after give lastLoadedItemCount 3.
        val previousCampaignCount = itemsByCategory[category]?.count { it.isCampaign } ?: 0
        val items = decorateFeedListItems(category, adList, articleList)
        setItemsForCategory(category, items)
        if (category == currentCategory) {
            lastLoadedItemCount.value = items.count { it.isCampaign } - previousCampaignCount
        }
    }

    private fun blendInto(
        items: MutableList<FeedListItem>,
        category: CategoryType,
        adList: List<NativeAd>,
        articleList: List<NativeArticle>,
    ) {
        // Only ALL receives articles; other categories blend ads with an empty article list.
        val blendedItems = blender.blend(adList, if (category == CategoryType.ALL) articleList else emptyList())
        items.addAll(blendedItems)
    }

    private fun countCampaignItems(): Int {
        return (feedListItems.value ?: emptyList()).count { it.isCampaign }
    }

    private fun getCategoryTitles() = categoryList.map { context.getString(it.resourceId) }

    private fun loadFeedObjects(refresh: Boolean) {
        // Prevents a second request for a category already in flight; the listener is replaced on
        // every call that passes this check.
        if (currentCategory in loadingCategories) {
            return
        }
        loadingCategories.add(currentCategory)
        loading.value = true
        loaders[currentCategory]?.setOnFeedObjectsLoadedListener(createLoadListener(currentCategory))
        loaders[currentCategory]?.load(refresh, getRevenueTypeFilter(currentCategory), null)
    }

    private fun getRevenueTypeFilter(category: CategoryType): String? {
        // Returns null when the tab UI is off; otherwise ALL excludes CPS and every other category
        // is limited to its own revenue types.
        if (!feedConfig.isTabUiEnabled) {
            return null
        }
        return if (category == allCategory) {
            AdRevenueType.buildArrayStringExcludingType(AdRevenueType.CPS)
        } else {
            AdRevenueType.buildArrayString(*category.revenueTypes.toTypedArray())
        }
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkLoader.getSdkRenderer(nativeAd)
    }

    fun isLoadAttemptedSdkAd(nativeAd: NativeAd): Boolean {
        return sdkLoader.hasAdLoadAttempted(nativeAd)
    }

    private fun observeFeedItems() {
        // Runs on every publish of feedListItems, including resets to null.
        feedListItems.observeForever { updateSdkBannerLoading() }
    }

    /**
     * Register banner loading states for 'feedListItems'
     * and update whether any banner is loading
     */
    private fun updateSdkBannerLoading() {
        // Newly seen banner ads start as IDLE; states already recorded, including those of ads no
        // longer listed, are kept.
        feedListItems.value?.mapNotNull { it.nativeAd }?.filter { it.ad.creative is CreativeBannerSdk }
            ?.forEach {
                if (!sdkBannerLoadingStates.containsKey(it)) {
                    sdkBannerLoadingStates[it] = ItemLoadingState.IDLE
                }
            }
        val isLoading = sdkBannerLoadingStates.values.any { it == ItemLoadingState.LOADING }
        // The value is written only when it changes, so observers are not notified redundantly.
        if (sdkBannerLoading.value != isLoading) {
            sdkBannerLoading.value = isLoading
        }
    }

    /**
     * Indicates whether SDK ads are filled or not
     */
    private fun isSdkAdsFilled(): Boolean {
        return sdkLoader.isAdnFilled()
    }

    /**
     * Indicates whether every banner loading failed
     */
    private fun noSdkBannerFailed(): Boolean {
        // Returns true when every tracked state is FAILED, and also when no banner is tracked at
        // all.
        return sdkBannerLoadingStates.values.all { it == ItemLoadingState.FAILED }
    }

    /**
     * Indicates whether non-SDK campaigns exist, SDK ads are filled
     * or not every banner failed
     */
    fun itemsAvailable(): Boolean {
        // For example, 4 campaigns with 1 SDK ad and 1 banner gives 2 < 4, so true; 2 campaigns
        // that are both SDK ads depend only on isSdkAdsFilled.
        val allItems = countCampaignItems()
        val sdkAds = feedListItems.value?.count { it.nativeAd?.ad?.creative is CreativeSdk } ?: 0
        val banners =
            feedListItems.value?.count { it.nativeAd?.ad?.creative is CreativeBannerSdk } ?: 0
        return allItems > 0 && sdkAds + banners < allItems ||
            sdkAds > 0 && isSdkAdsFilled() ||
            banners > 0 && !noSdkBannerFailed()
    }

    // Restore last FeedObjects stored by unitId
    private fun restoreFromHolder(): Boolean {
        // Only the ALL category is ever stored, so no other category can be restored.
        if (currentCategory != allCategory) {
            return false
        }
        val objects = objectsHolder?.get(feedConfig.unitId)
        if (objects != null) {
            val ads = mutableListOf<NativeAd>()
            objects.ads?.forEach { ads.add(it) }
            val objectsCount = ads.size + (objects.articles?.size ?: 0)
            // The holder is used only on an empty feed; when campaigns are already shown, the
            // caller loads from the network instead.
            if (countCampaignItems() < 1 && objectsCount > 0) {
                mergeAndSetItems(
                    currentCategory,
                    ads,
                    objects.articles?.toList() ?: emptyList(),
                )
                updateTotalReward()
                return true
            }
        }
        // The SDK loader is cleared when no ads are stored for this unit.
        val hasDefaultBannerSdk: Boolean = objectsHolder?.get(feedConfig.unitId) != null &&
            objectsHolder?.get(feedConfig.unitId)?.ads?.isNotEmpty() ?: false
        if (hasDefaultBannerSdk.not()) {
            sdkLoader.clear()
        }
        return false
    }

    private fun updateFeedObjectsHolder() {
        // Only ALL is persisted; the !! relies on initializeFeeds always filling the ALL loader.
        if (currentCategory != allCategory) {
            return
        }
        objectsHolder?.run {
            update(
                feedConfig.unitId, loaders[allCategory]!!,
                itemsByCategory[allCategory]?.mapNotNull { it.nativeAd } ?: emptyList(),
                itemsByCategory[allCategory]?.mapNotNull { it.nativeArticle } ?: emptyList(),
            )
        }
    }

    fun onCategoryChanged(category: CategoryType) {
        if (category == currentCategory) {
            return
        }
        currentCategory = category
        val items = itemsByCategory[category]
        // Switching does not load; it republishes the category's stored list, which also sets
        // lastLoadedItemCount to that list's campaign count.
        setItemsForCategory(category, items ?: mutableListOf())
        // The view is expected to react by loading when the list does not fill the screen.
        this.loadIfSpaceAvailable.call()
    }

    fun setSdkBannerLoadingState(
        nativeAd: NativeAd,
        itemLoadingState: ItemLoadingState,
    ) {
        // The flags are recomputed over all recorded states, not just this ad.
        sdkBannerLoadingStates[nativeAd] = itemLoadingState
        val isLoading = sdkBannerLoadingStates.values.any { it == ItemLoadingState.LOADING }
        if (sdkBannerLoading.value != isLoading) {
            sdkBannerLoading.value = isLoading
        }
        // This is true only when no state is IDLE or LOADING, and also true for an empty map.
        val isLoadingComplete = sdkBannerLoadingStates.values.all {
            it == ItemLoadingState.LOADED || it == ItemLoadingState.FAILED
        }
        if (sdkBannerLoadingComplete.value != isLoadingComplete) {
            sdkBannerLoadingComplete.value = isLoadingComplete
        }
    }

    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        val isLoading: Boolean = loading.value ?: false
        val lastLoadedItemCount = this.lastLoadedItemCount.value ?: 0
        val isLastCampaignItemVisible = lastVisiblePosition >= getLastCampaignIndex()
        // For example, with auto-loading enabled, loading false, lastLoadedItemCount 3, last
        // campaign index 10 and lastVisiblePosition 12, this returns true.
        return feedConfig.isAutoLoadingEnabled && !isLoading && lastLoadedItemCount > 0 && isLastCampaignItemVisible
    }

    fun updateTotalReward() {
        // calculate of total reward of adItems
        totalReward.value = itemsByCategory[CategoryType.ALL]?.fold(0) { sum, item ->
            sum + (item.nativeAd?.getAvailableReward() ?: 0)
        } ?: 0
    }

    companion object
}
