/*
 * Shows one feed tab as a single RecyclerView that mixes a category filter row, a spotlighted-ads
 * row, a sort row, native ad rows and a privacy policy banner, all fed from FeedCpsViewModel
 * LiveData. The init method stores the config, view model factory and event tracker, and
 * initViewModel runs only once both that and view creation have happened. It then builds the
 * delegate adapters and registers the observers. Each feedListItems change goes through
 * submitSortedItems, which sorts the ads and orders the rows with ItemOrderComparator before
 * submitting them to listAdapter. Scrolling and a one-shot global layout listener ask the view
 * model for more items, and onDestroyView drops the view model so the next view redoes the setup.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAuthData
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDividerItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment.FeedScrollListener
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdSortingAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SpotlightedAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategory
import com.zenvitec.buzzad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

/**
 * Most fields are nullable because init and view creation can arrive in either order; anything
 * that needs both waits for initViewModel.
 */
internal class FeedTabCpsFragment : FeedTabFragment() {
    private var config: FeedConfig? = null
    private var viewModel: FeedCpsViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var eventTracker: FeedEventTracker? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    private var scrollListener: FeedScrollListener? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Holds the ViewTreeObserver that globalLayoutListener was added to, so onDestroyView can
     * unregister the listener without looking the view up.
     */
    private var globalLayoutObserver: ViewTreeObserver? = null

    /**
     * Never attached to a RecyclerView itself; listAdapter uses it only to create and bind the
     * plain ad rows.
     */
    private var cpsAdsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>? = null
    private var spotlightedAdsAdapter: SpotlightedAdsAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * Created at construction, unlike the other delegates, so the init block can wire its listener
     * and listAdapter can use it without a null check.
     */
    private var sortingAdapter = AdSortingAdapter()

    /**
     * The only adapter set on the RecyclerView; it picks a delegate adapter for each row by view
     * type.
     */
    private val listAdapter =
        object : ListAdapter<FeedCpsListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedCpsListItem>() {
            override fun areItemsTheSame(
                oldItem: FeedCpsListItem,
                newItem: FeedCpsListItem
            ): Boolean {
                // Rows without an ad compare null == null here, so the categories and spotlight
                // flag tell them apart; a privacy policy row never matches, so the diff always
                // removes and re-adds the banner.
                val oldId = oldItem.nativeAd?.ad?.id
                val newId = newItem.nativeAd?.ad?.id
                return oldId == newId &&
                        oldItem.categories == newItem.categories &&
                        oldItem.showSpotlighted == newItem.showSpotlighted &&
                        !oldItem.showPrivacyPolicy &&
                        !newItem.showPrivacyPolicy
            }

            override fun areContentsTheSame(
                oldItem: FeedCpsListItem,
                newItem: FeedCpsListItem
            ): Boolean {
                // Contents are judged by the same identity test, so a row that keeps its ad id,
                // categories and spotlight flag is not rebound by the diff even if other fields
                // change.
                return areItemsTheSame(oldItem, newItem)
            }

        }) {
            override fun getItemViewType(position: Int): Int {
                // The branches below compare this value to Type ordinals, so non-ad rows must
                // report their ordinal; any other value is treated as an ad row.
                return getItem(position).viewType
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = getItem(position)
                when (getItemViewType(position)) {
                    FeedCpsListItem.Type.FILTER.ordinal -> {
                        categoryAdapter?.onBindViewHolder(holder, position)
                    }
                    FeedCpsListItem.Type.SPOTLIGHTED.ordinal -> {
                        spotlightedAdsAdapter?.onBindViewHolder(holder, position)
                    }
                    FeedCpsListItem.Type.SORT.ordinal -> {
                        sortingAdapter.onBindViewHolder(holder, position)
                    }
                    FeedCpsListItem.Type.PRIVACY_POLICY.ordinal -> {
                        // The privacy policy banner needs no binding
                    }
                    else -> {
                        // A row without a native ad returns here before binding and before the
                        // fragment is registered as the view's event listener.
                        cpsAdsAdapter?.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, item.nativeAd ?: return)
                        (holder.itemView as NativeAdView).addOnNativeAdEventListener(this@FeedTabCpsFragment)
                    }
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                return when (viewType) {
                    FeedCpsListItem.Type.FILTER.ordinal -> {
                        categoryAdapter!!.onCreateViewHolder(parent, viewType)
                    }
                    FeedCpsListItem.Type.SPOTLIGHTED.ordinal -> {
                        spotlightedAdsAdapter!!.onCreateViewHolder(parent, viewType)
                    }
                    FeedCpsListItem.Type.SORT.ordinal -> {
                        sortingAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedCpsListItem.Type.PRIVACY_POLICY.ordinal -> {
                        // The banner needs no delegate adapter, so it is wrapped in an anonymous
                        // ViewHolder.
                        val feedPrivacyPolicyBanner = FeedPrivacyPolicyBanner(parent.context)
                        object: RecyclerView.ViewHolder(feedPrivacyPolicyBanner) {

                        }
                    }
                    else -> {
                        cpsAdsAdapter!!.onCreateViewHolder(parent, viewType)
                    }
                }
            }
        }

    /**
     * Picking a sort re-sorts every ad (keepCurAdsOrdering false), so rows already on screen may
     * move, and then the pick is logged.
     */
    init {
        sortingAdapter.setOnSortTypeSelectedListener(
            object : AdSortingAdapter.OnSortTypeSelectedListener {
                override fun onSortTypeSelected(sortType: AdSortingAdapter.SortType) {
                    submitSortedItems(sortType, false)
                    trackSortClick(sortType)
                }
            })
    }

    private fun trackAutoLoadingScroll() {
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_SCROLL_DOWN,
            FeedEventTracker.EventName.TRIGGER_AUTO_LOADING
        )
    }

    /**
     * A missing layout manager counts as position 0; shouldAutoLoad decides, and the scroll event
     * is logged only when a load actually starts.
     */
    private fun loadMoreIfNeeded() {
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        viewModel?.apply {
            if (shouldAutoLoad(lastVisibleItemPosition)) {
                load(false)
                trackAutoLoadingScroll()
            }
        }
    }

    /**
     * Called from both init and onViewCreated, so whichever comes second does the work, and the
     * viewModel == null check stops it from running twice for one view. The view model is scoped
     * to the activity, so the same instance is found again after the view is recreated.
     */
    private fun initViewModel() {
        if (config != null
            && activity != null
            && view != null
            && viewModelFactory != null
            && viewModel == null
        ) {
            viewModel = ViewModelProvider(activity!!, viewModelFactory!!)[FeedCpsViewModel::class.java]
            // Adapters are created before the observers are registered; an observer may fire at
            // once, and onCreateViewHolder relies on them being set before the first list is submitted.
            setupAdapters()
            observeFeedListItems()
            observeSpotlightedAds()
            observeError()
            observeLoading()
            observeTotalReward()
            observeCategories()
            observeLoadIfSpaceAvailable()
        }
    }

    /**
     * Leaves every adapter null if the fragment is not added or has no config; listAdapter's
     * onCreateViewHolder then fails on its !! if a list arrives.
     */
    private fun setupAdapters() {
        if (!isAdded) {
            return
        }
        val config = this.config ?: return
        cpsAdsAdapter = config.buildCpsAdsAdapter()
        setupSpotlightedAdsAdapter(config)
        setupCategoryAdapter(config)
        setupErrorView()
        setupRecyclerView(config)
    }

    /**
     * Percentage off the list price; for example, price 10000 and discountedPrice 7500 give (10000
     * - 7500) / 10000 * 100 = 25. No product or no discounted price gives 0, and a price of 0
     * makes a float 0/0, which is NaN rather than an exception.
     */
    private fun getDiscountRate(ad: NativeAd): Float {
        return ad.ad.product?.run {
            val finalPrice: Float = (discountedPrice ?: price).toFloat()
            (price - finalPrice) / price * 100
        } ?: 0f
    }

    private fun getDefaultComparator(): Comparator<FeedCpsListItem> {
        return ItemOrderComparator
    }

    /**
     * Sorts in descending order by comparing o2 against o1, so rewards 50 and 100 put the 100 ad
     * first. Rows without an ad, and sort types other than Reward and Discount, compare equal, and
     * the stable sortedWith keeps their incoming order.
     */
    private fun createSortComparator(sortType: AdSortingAdapter.SortType): Comparator<FeedCpsListItem> {
        return object : Comparator<FeedCpsListItem> {
            override fun compare(o1: FeedCpsListItem, o2: FeedCpsListItem): Int {
                if (o1.nativeAd == null || o2.nativeAd == null) return 0
                return when (sortType) {
                    AdSortingAdapter.SortType.Reward -> o2.nativeAd!!.availableReward.compareTo(
                        o1.nativeAd!!.availableReward
                    )
                    AdSortingAdapter.SortType.Discount -> getDiscountRate(o2.nativeAd!!).compareTo(
                        getDiscountRate(o1.nativeAd!!)
                    )
                    else -> 0
                }
            }
        }
    }

    /**
     * Builds a new CategoryAdapter on every call (refresh calls it too) and fills it at once from
     * the view model's current category list, if one exists.
     */
    private fun setupCategoryAdapter(config: FeedConfig) {
        if (!isAdded) return
        context ?: return
        categoryAdapter = CategoryAdapter(
            requireContext(),
            textSelectedColorResId = config.filterTextSelectedColor,
            textDefaultColorResId = config.filterTextDefaultColor,
            backgroundSelectedColorResId = config.filterBackgroundSelectedColor,
            backgroundDefaultColorResId = config.filterBackgroundDefaultColor,
        )

        viewModel?.categoryData?.value?.let {
            setCategories(it)
        }

        categoryAdapter?.apply {
            setOnCategoryChangedListener(object : OnCategoryChangedListener {
                override fun onCategoryChanged(category: FeedCategory) {
                    val newCategoryTag = category.tag
                    // Only a change of category is logged, but the view model is told even when
                    // the same tag is picked again.
                    if (newCategoryTag != viewModel?.currentCategory) {
                        trackCategoryClick(category)
                    }
                    viewModel?.onCategoryChanged(newCategoryTag)
                }
            })
        }
    }

    // When keepCurAdsOrdering is set, ads already shown keep their order and only the remaining ads get sorted.
    private fun submitSortedItems(sortType: AdSortingAdapter.SortType, keepCurAdsOrdering: Boolean) {
        // Ad rows are split from the other rows. With keepCurAdsOrdering, ads already on screen
        // stay first and only the remaining ads are sorted. Example: the screen shows ads A and B,
        // and the view model holds two other rows plus A, B, C and D (six items). Then curAds is
        // [A, B] and updatedAds is [C, D] sorted; since 2 + 2 < 6, the ads become A, B, C, D. If
        // no shown ad is still present, the counts match and only updatedAds is used.
        val feedListItems = viewModel?.feedListItems?.value ?: listOf()

        val othersItems = feedListItems.filter { it.nativeAd == null }
        val curAds = listAdapter.currentList.filter { it.nativeAd != null && keepCurAdsOrdering }
        val updatedAds =
            feedListItems.filter { it.nativeAd != null && (!curAds.contains(it) || !keepCurAdsOrdering) }
            .sortedWith(createSortComparator(sortType))

        val ads = curAds + updatedAds

        val updatedItems = othersItems +
                if (othersItems.size + updatedAds.size < feedListItems.size) { ads } else { updatedAds }

        // ItemOrderComparator rates two ads as equal, and sortedWith is stable, so this step
        // places the non-ad rows without changing the ad order built above.
        listAdapter.submitList(updatedItems.sortedWith(getDefaultComparator()))
    }

    private fun trackCategoryClick(selectedCategory: FeedCategory) {
        // The category tag, lowercased, is sent as the OPTION attribute of a SHOPPING_FILTER
        // click.
        val attributes = mutableMapOf(
            FeedEventTracker.EventAttributeKey.OPTION.toString() to selectedCategory.tag.lowercase()
        )
        eventTracker?.trackEvent(
            eventType = FeedEventTracker.EventType.FEED_CLICK,
            eventName = FeedEventTracker.EventName.SHOPPING_FILTER,
            attributes = attributes
        )
    }

    private fun setCategories(categories: List<String>) {
        // An empty list is ignored, so the adapter keeps its earlier categories; each string
        // serves as both fields of FeedCategory.
        if (categories.isNotEmpty()) {
            categoryAdapter?.setCategories(categories.map { FeedCategory(it, it) })
        }
    }

    private fun hideFeedStatusViews() {
        // requireView throws if there is no view; the safe calls only skip a frame that the layout
        // lacks.
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility =
            View.GONE
    }

    /**
     * Runs once per view, because initViewModel runs once per view; that keeps the item
     * decorations and the scroll listener from being added twice.
     */
    private fun setupRecyclerView(config: FeedConfig) {
        val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
        feedListView.adapter = listAdapter
        layoutManager = FeedLinearLayoutManager(context)
        feedListView.layoutManager = layoutManager
        feedListView.addItemDecoration(FeedDividerItemDecoration(config))
        feedListView.addItemDecoration(PrivacyPolicyItemDecoration())

        feedListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // RecyclerView also calls onScrolled with 0, 0 after a layout pass that changes
                // the visible range; only real movement checks for more items.
                if (dx != 0 || dy != 0) {
                    loadMoreIfNeeded()
                }

                // The outer listener gets the offset and the total scroll range on every callback,
                // including the 0, 0 ones.
                scrollListener?.onScroll(
                    layoutManager?.calculatedVerticalScrollOffset ?: 0,
                    requireView().findViewById<RecyclerView>(R.id.feedListView)
                        .computeVerticalScrollRange()
                )
            }
        })
    }

    private fun trackSortClick(selectedSortType: AdSortingAdapter.SortType) {
        // The sort type's name, lowercased, is sent as the OPTION attribute of a SHOPPING_SORT
        // click.
        val attributes = mutableMapOf(
            FeedEventTracker.EventAttributeKey.OPTION.toString() to selectedSortType.name.lowercase()
        )
        eventTracker?.trackEvent(
            eventType = FeedEventTracker.EventType.FEED_CLICK,
            eventName = FeedEventTracker.EventName.SHOPPING_SORT,
            attributes = attributes
        )
    }

    private fun setupErrorView() {
        // Does nothing without an activity or an error frame. Otherwise it uses the config's error
        // view holder, or the default one, and replaces the frame's children with its view.
        if (activity == null || requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame) == null) {
            return
        }
        errorViewHolder = config?.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame).run {
            removeAllViews()
            addView(errorViewHolder!!.getErrorView(activity!!))
        }
    }

    private fun setupSpotlightedAdsAdapter(config: FeedConfig) {
        // The spotlighted row gets its own ads adapter from config.buildCpsAdsAdapter, separate
        // from cpsAdsAdapter, and hosts its content through childFragmentManager.
        spotlightedAdsAdapter = SpotlightedAdsAdapter(
            config.unitId,
            config.buildCpsAdsAdapter(),
            childFragmentManager,
            object : SpotlightedAdsAdapter.UiRefresher {
                override fun onUiRefreshNeeded(position: Int) {
                    // The refresh is posted so it runs after the current pass, because
                    // RecyclerView rejects adapter notifications while it is computing a layout or
                    // scrolling; position is a position in listAdapter.
                    requireView().findViewById<RecyclerView>(R.id.feedListView).post {
                        listAdapter.notifyItemChanged(position)
                    }
                }
            },
        ).apply {
            // Events from spotlighted ads reach this fragment just as events from plain ad rows
            // do.
            setOnNativeAdEventListener(this@FeedTabCpsFragment)
        }
    }

    private fun observeCategories() {
        viewModel?.categoryData?.observe(viewLifecycleOwner, object : Observer<List<String>> {
            override fun onChanged(categories: List<String>) {
                setCategories(categories)
            }
        })
    }

    /**
     * Only non-null errors react, and updateErrorViewVisibility still decides by itemsAvailable,
     * so an error while items exist leaves the error frame hidden.
     */
    private fun observeError() {
        viewModel?.error?.observe(viewLifecycleOwner, object : Observer<AdError?> {
            override fun onChanged(t: AdError?) {
                if (t != null) {
                    updateErrorViewVisibility()
                }
            }
        })
    }

    /**
     * Each new list is re-sorted with the current sort type, keeping shown ads in place; the
     * status views are hidden when the view model reports items, otherwise the error frame is
     * shown.
     */
    private fun observeFeedListItems() {
        viewModel?.feedListItems?.observe(viewLifecycleOwner, object : Observer<List<FeedCpsListItem?>?> {
            override fun onChanged(feedListItems: List<FeedCpsListItem?>?) {
                submitSortedItems(sortingAdapter.currentSortType, true)

                if (viewModel != null && viewModel!!.itemsAvailable()) {
                    hideFeedStatusViews()
                } else {
                    updateErrorViewVisibility()
                }
            }
        })
    }

    /**
     * Replaces any pending listener with one that waits until listAdapter holds as many rows as
     * the view model list. submitList diffs off the main thread, so the counts can differ for a
     * while. It then removes itself and loads more if the last row is visible; with 5 rows, last
     * visible position 4 >= 4 triggers a load.
     */
    private fun observeLoadIfSpaceAvailable() {
        viewModel?.loadIfSpaceAvailable?.observe(viewLifecycleOwner, object : Observer<Void?> {
            override fun onChanged(aVoid: Void?) {
                if (globalLayoutListener != null) {
                    requireView().findViewById<RecyclerView>(R.id.feedListView)!!.viewTreeObserver.removeOnGlobalLayoutListener(
                        globalLayoutListener
                    )
                    globalLayoutListener = null
                }
                globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val numAds = listAdapter.itemCount
                        val totalItems = viewModel?.feedListItems?.value?.size ?: 0
                        if (numAds == totalItems) {
                            requireView().findViewById<RecyclerView>(R.id.feedListView)!!
                                .viewTreeObserver.removeOnGlobalLayoutListener(this)
                            globalLayoutListener = null
                            if ((layoutManager?.findLastVisibleItemPosition() ?: 0) >= listAdapter.itemCount - 1) {
                                viewModel?.load(false)
                            }
                        }
                    }
                }
                globalLayoutObserver = requireView().findViewById<RecyclerView>(R.id.feedListView)!!.viewTreeObserver
                globalLayoutObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            }
        })
    }

    /**
     * A null value counts as not loading. While loading, the error frame is hidden; when loading
     * ends, the error frame is not shown again here.
     */
    private fun observeLoading() {
        viewModel?.loading?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean?) {
                val visibility = if (isLoading == true) View.VISIBLE else View.GONE
                requireView().findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility =
                    visibility
                if (visibility == View.VISIBLE) {
                    requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility =
                        View.GONE
                }
            }
        })
    }

    private fun observeSpotlightedAds() {
        viewModel?.spotlightedAds?.observe(viewLifecycleOwner, object : Observer<List<NativeAd>> {
            override fun onChanged(nativeAds: List<NativeAd>) {
                // Spotlighted ads go only to their own adapter; the spotlighted row in listAdapter
                // is refreshed through UiRefresher.
                spotlightedAdsAdapter?.setAds(nativeAds)
            }
        })
    }

    private fun observeTotalReward() {
        viewModel?.totalReward?.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(totalReward: Int?) {
                // A null total is dropped rather than published.
                totalRewardSubject.onNext(totalReward ?: return)
            }
        })
    }

    /**
     * Besides jumping to the first row, this turns off overscroll and padding clipping each time
     * it runs.
     */
    private fun scrollToTop() {
        val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
        feedListView.overScrollMode = View.OVER_SCROLL_NEVER
        feedListView.clipToPadding = false
        feedListView.layoutManager?.scrollToPosition(0)
    }

    /**
     * When viewModel is null, the comparison with true fails, so the error frame becomes visible.
     */
    private fun updateErrorViewVisibility() {
        val errorViewVisibility =
            if (viewModel?.itemsAvailable() == true) View.GONE else View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility =
            errorViewVisibility
    }

    /**
     * Gives 0 until the view model exists and has a total.
     */
    override val totalReward: Int get() {
        return viewModel?.totalReward?.value ?: 0
    }

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedScrollListener?,
        feedAuthData: FeedAuthData
    ) {
        // Returns without changing any state when not attached to an activity, when there is no
        // config, or when the user profile is missing.
        if (activity == null || feedConfig == null || feedAuthData.userProfie == null) {
            return
        }
        this.config = feedConfig
        viewModelFactory = FeedViewModelFactory(
            activity!!,
            feedConfig,
            feedAuthData.appId,
            feedAuthData.authToken,
            feedAuthData.userProfie
        )
        eventTracker = FeedEventTracker(feedConfig.unitId)
        scrollListener = feedScrollListener
        // Does nothing yet if the view has not been created; onViewCreated finishes the setup.
        initViewModel()
    }

    override fun notifyAppBarOffsetChanged() {
        // Makes RecyclerView recompute its item decoration offsets and lay out again; it is
        // skipped when there is no view.
        view?.findViewById<RecyclerView>(R.id.feedListView)?.invalidateItemDecorations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bz_fragment_feed_ad_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second way into initViewModel, covering the case where init came before the view
        // existed.
        initViewModel()

        // Applying the stored listener again also scrolls the new list to the top.
        scrollListener?.let { setFeedScrollListener(it) }
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        super.onParticipated(view, nativeAd)
        viewModel?.apply {
            // The new total comes back through observeTotalReward and totalRewardSubject.
            updateTotalReward()
        }
    }

    override fun refresh() {
        config?.apply {
            // The category adapter is rebuilt before a full reload is requested with load(true).
            setupCategoryAdapter(this)
        }
        viewModel?.load(true)
    }

    /**
     * Uses requireView through scrollToTop, so it must only be called while the view exists.
     */
    override fun setFeedScrollListener(feedScrollListener: FeedScrollListener) {
        scrollListener = feedScrollListener
        scrollToTop()
    }

    override fun onDestroyView() {
        // The view has already left its window here, so the listener is removed from the
        // observer it was added to.
        globalLayoutListener?.let {
            globalLayoutObserver?.takeIf { observer -> observer.isAlive }?.removeOnGlobalLayoutListener(it)
            globalLayoutListener = null
        }
        // Detaching the adapter lets the RecyclerView release its view holders. viewModel is
        // cleared after super so that the next view gets the same activity-scoped instance and
        // registers observers with the new viewLifecycleOwner.
        view?.findViewById<RecyclerView>(R.id.feedListView)?.adapter = null
        super.onDestroyView()
        viewModel = null
    }

    // Order: categories, spotlighted ads, sort bar, then ads; the privacy policy item goes after the ads.
    private object ItemOrderComparator : Comparator<FeedCpsListItem> {
        /**
         * The checks run in priority order, so the first flag found on either side decides. Two
         * ads, or two rows with none of these flags, compare equal and keep their incoming order.
         */
        override fun compare(o1: FeedCpsListItem, o2: FeedCpsListItem): Int {
            return when {
                o1.categories != null -> -1
                o2.categories != null -> 1
                o1.showSpotlighted == true -> -1
                o2.showSpotlighted == true -> 1
                o1.sort == true -> -1
                o2.sort == true -> 1
                o1.nativeAd == null || o2.nativeAd == null -> when {
                    o1.showPrivacyPolicy -> 1
                    o2.showPrivacyPolicy -> -1
                    else -> 0
                }
                else -> 0
            }
        }

    }

    companion object
}
