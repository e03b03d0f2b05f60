/*
 * Shows one feed tab as a single RecyclerView that mixes native ads, articles, SDK ads, SDK
 * banners, a category filter row and a privacy banner, driven by a FeedAdViewModel scoped to the
 * activity. init stores the config and builds the view model factory, and onViewCreated provides
 * the view; whichever runs last lets initViewModel fetch the view model, attach the LiveData
 * observers and build the sub-adapters. The view model's item list goes into one ListAdapter,
 * which hands each view type to its own sub-adapter. Loading, error and reward LiveData drive the
 * progress bar, the error frame and totalRewardSubject. Scroll events and a one-shot global layout
 * listener ask the view model for more rows once the last row is visible.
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
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultSdkAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.ItemLoadingState
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryType
import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategory
import com.zenvitec.buzzad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedListItem.Type
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import java.util.Locale

/**
 * Apart from listAdapter, every field starts null and is filled by init or setupAdapters, so most
 * calls go through null-safe chains and do nothing until both have run.
 */
internal class FeedTabAdFragment : FeedTabFragment() {

    private var feedConfig: FeedConfig? = null
    private var viewModel: FeedAdViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var eventTracker: FeedEventTracker? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    private var scrollListener: FeedFragment.FeedScrollListener? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    /**
     * The pending one-shot listener from observeLoadIfSpaceAvailable, and the ViewTreeObserver it
     * was added to, so onDestroyView can remove it from that same observer.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutObserver: ViewTreeObserver? = null

    /**
     * Sub-adapters built in setupAdapters; listAdapter forwards view holder creation and binding
     * to them by view type.
     */
    private var adsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>? = null
    private var articlesAdapter: ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>? = null
    private var sdkAdsAdapter: SdkAdsAdapter<*>? = null
    private var sdkBannerAdsAdapter: SdkBannerAdsAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * The only adapter set on feedListView. It holds the submitted FeedListItem list and routes
     * each row to a sub-adapter by viewType.
     */
    private val listAdapter: ListAdapter<FeedListItem, RecyclerView.ViewHolder> = object :
        ListAdapter<FeedListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedListItem>() {
            // Two items match only when ad id, article id and category list are all equal and
            // neither is a privacy banner, so a privacy banner row is never matched across lists.
            // Two article items with no ad and the same article id match, because both ad ids are
            // null.
            override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
                return oldItem.nativeAd?.ad?.id == newItem.nativeAd?.ad?.id &&
                        oldItem.nativeArticle?.article?.id == newItem.nativeArticle?.article?.id &&
                        oldItem.categories == newItem.categories &&
                        !oldItem.showPrivacyPolicy &&
                        !newItem.showPrivacyPolicy
            }

            // Contents use the same test, so DiffUtil never rebinds a matched row even if its
            // other fields changed; such rows are refreshed through the changedSdkItemIndex
            // observer instead.
            override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
                return areItemsTheSame(oldItem, newItem)
            }
        }) {
        // The ordinals of Type decide which branch handles the row in onCreateViewHolder and
        // onBindViewHolder.
        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        // Any viewType not matched below, including plain native ads, goes to adsAdapter. A null
        // sub-adapter throws, so holders must not be created before setupAdapters; setupFeedList
        // attaches listAdapter only after the sub-adapters are built.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == Type.ARTICLE.ordinal) {
                articlesAdapter?.onCreateViewHolder(parent, viewType) ?: throw NullPointerException()
            } else if (viewType == Type.SDK.ordinal) {
                sdkAdsAdapter?.onCreateViewHolder(parent, viewType) ?: throw NullPointerException()
            } else if (viewType == Type.SDK_BANNER.ordinal) {
                sdkBannerAdsAdapter?.onCreateViewHolder(parent, viewType) ?: throw NullPointerException()
            } else if (viewType == Type.FILTER.ordinal) {
                categoryAdapter?.onCreateViewHolder(parent, viewType) ?: throw NullPointerException()
            } else if (viewType == Type.PRIVACY_POLICY.ordinal) {
                // The privacy banner holder is built inline and has nothing to bind.
                object : RecyclerView.ViewHolder(FeedPrivacyPolicyBanner(parent.context)) {}
            } else {
                adsAdapter?.onCreateViewHolder(parent, viewType) ?: throw NullPointerException()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each branch returns without binding when the item lacks the ad or article it needs.
            val data = getItem(position)

            when (getItemViewType(position)) {
                Type.ARTICLE.ordinal -> {
                    articlesAdapter?.onBindViewHolder(holder as ArticlesAdapter.ArticleViewHolder, data.nativeArticle ?: return)
                }
                // An SDK row is bound only after the view model has attempted to load that ad.
                // Otherwise, binding raises sdkLoading so the progress bar shows and starts
                // loadSdkAds; a later changedSdkItemIndex emission can rebind the row by index.
                Type.SDK.ordinal -> {
                    val ad = data.nativeAd ?: return
                    viewModel?.let { viewModel ->
                        if (viewModel.isLoadAttemptedSdkAd(ad)) {
                            sdkAdsAdapter?.let { adapter ->
                                adapter.onBindViewHolder(holder as SdkAdsAdapter.NativeAdViewHolder, viewModel.getSdkRenderer(ad))
                                // The holder's itemView is cast to NativeAdView, and the ad is
                                // attached after the renderer has been bound.
                                val nativeAdView = holder.itemView as NativeAdView
                                adapter.setNativeAd(nativeAdView, ad)
                            }
                        } else {
                            viewModel.sdkLoading.value = true
                            viewModel.loadSdkAds()
                        }
                    }
                }
                // On every bind the view model marks the banner LOADING, and the request listener
                // then moves it to LOADED or FAILED.
                Type.SDK_BANNER.ordinal -> {
                    val ad = data.nativeAd ?: return
                    viewModel?.setSdkBannerLoadingState(ad, ItemLoadingState.LOADING)
                    sdkBannerAdsAdapter?.onBindViewHolder(
                        holder as SdkBannerAdsAdapter.ViewHolder,
                        ad,
                        object : SdkBannerAdsAdapter.SdkBannerRequestListener {
                            override fun onSuccess() {
                                viewModel?.setSdkBannerLoadingState(ad, ItemLoadingState.LOADED)
                                // The success callback can arrive after the fragment has left its
                                // host, so the list is only touched while added. Invalidating
                                // recomputes the item decorations now that the banner has content.
                                if (isAdded) {
                                    view?.findViewById<RecyclerView>(R.id.feedListView)?.invalidateItemDecorations()
                                }
                            }

                            override fun onError() {
                                viewModel?.setSdkBannerLoadingState(ad, ItemLoadingState.FAILED)
                            }
                        }
                    )
                }
                Type.FILTER.ordinal -> {
                    categoryAdapter?.onBindViewHolder(holder, position)
                }
                Type.PRIVACY_POLICY.ordinal -> {
                    // no-op
                }
                else -> {
                    // Registering the fragment on the view lets it receive this ad view's events.
                    adsAdapter?.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, data.nativeAd ?: return)
                    (holder.itemView as NativeAdView).addOnNativeAdEventListener(this@FeedTabAdFragment)
                }
            }
        }

        // The banner adapter is told before the base call that the list is going away.
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            sdkBannerAdsAdapter?.onDetachedFromRecyclerView(recyclerView)
            super.onDetachedFromRecyclerView(recyclerView)
        }

        // Banner holders are recycled by the banner adapter instead of the default path.
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is SdkBannerAdsAdapter.ViewHolder) {
                sdkBannerAdsAdapter?.onViewRecycled(holder)
            } else {
                super.onViewRecycled(holder)
            }
        }
    }

    /**
     * The inflated layout supplies feedListView, feedErrorViewFrame and feedLoadingView, which the
     * methods below look up by id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bz_fragment_feed_ad_tab, container, false)
    }

    /**
     * Asks the view model to recompute the total; its totalReward LiveData is forwarded by
     * observeTotalReward.
     */
    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        super.onParticipated(view, nativeAd)
        viewModel?.let {
            it.updateTotalReward()
        }
    }

    override fun onDestroyView() {
        // The view has already left its window here, so the listener is removed from the
        // observer it was added to.
        globalLayoutListener?.let {
            globalLayoutObserver?.takeIf { observer -> observer.isAlive }?.removeOnGlobalLayoutListener(it)
            globalLayoutListener = null
        }
        // Setting the adapter to null also makes RecyclerView call
        // listAdapter.onDetachedFromRecyclerView, which releases the banner adapter.
        view?.findViewById<RecyclerView>(R.id.feedListView)?.adapter = null
        super.onDestroyView()
    }


    /**
     * The view exists now, so initViewModel can complete if init already ran. A scroll listener
     * stored by init is applied here, which also scrolls the list to the top.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        scrollListener?.let { setFeedScrollListener(it) }
    }

    /**
     * Does nothing unless there is an activity, a config and a user profile. The stored factory
     * lets initViewModel, called here or later from onViewCreated, create the view model.
     */
    override fun init(feedConfig: FeedConfig?, feedScrollListener: FeedFragment.FeedScrollListener?, feedAuthData: FeedAuthData) {
        if (activity != null && feedConfig != null && feedAuthData.userProfie != null) {
            this.feedConfig = feedConfig
            viewModelFactory = FeedViewModelFactory(
                activity ?: throw NullPointerException(),
                feedConfig,
                feedAuthData.appId,
                feedAuthData.authToken,
                feedAuthData.userProfie ?: throw NullPointerException()
            )
            this.feedConfig?.let {
                eventTracker = FeedEventTracker(it.unitId)
            }

            scrollListener = feedScrollListener
            initViewModel()
        }
    }

    /**
     * Rebuilds the category adapter and reloads with load(true), unlike the load(false) calls made
     * when more rows are needed.
     */
    override fun refresh() {
        feedConfig?.let {
            setupCategories(it)
        }
        viewModel?.let {
            it.load(true)
        }
    }

    /**
     * Uses requireView through resetScrollPosition, so it must only be called once the view
     * exists.
     */
    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        this.scrollListener = feedScrollListener
        resetScrollPosition()
    }

    /**
     * Reads 0 until the view model exists and its totalReward has a value.
     */
    override val totalReward: Int get() {
        return viewModel?.totalReward?.value ?: 0
    }

    /**
     * Only recomputes the item decorations; no data is reloaded.
     */
    override fun notifyAppBarOffsetChanged() {
        view?.findViewById<RecyclerView>(R.id.feedListView)?.invalidateItemDecorations()
    }

    private fun initViewModel() {
        // The adapter check makes this run at most once per view.
        if (feedConfig != null && activity != null && view != null && viewModelFactory != null &&
            view?.findViewById<RecyclerView>(R.id.feedListView)?.adapter == null) {
            // The view model is scoped to the activity: any later call with the same activity gets
            // the same instance, and the factory is used only when it is first created.
            viewModel = ViewModelProvider(activity ?: throw NullPointerException(), viewModelFactory ?: throw NullPointerException())
                .get(FeedAdViewModel::class.java)

            // observe viewModel
            observeFeedListItems()
            observeError()
            observeLoadingStates()
            observeTotalReward()
            observeLoadIfSpaceAvailable()
            // Observers are attached before the adapters are built; setupAdapters itself stops
            // early if the fragment is not added.
            setupAdapters()
        }
    }

    private fun setupAdapters() {
        // setupCategories and setupFeedList call requireContext and requireView, which need an
        // attached fragment.
        if (!isAdded) {
            return
        }

        feedConfig?.let {
            // Ad and article adapters come from the config, while both SDK adapters are always the
            // default classes.
            adsAdapter = it.buildAdsAdapter()
            articlesAdapter = it.buildArticlesAdapter()
            sdkAdsAdapter = DefaultSdkAdsAdapter()
            sdkBannerAdsAdapter = SdkBannerAdsAdapter()

            // Categories are built before the feed list so that categoryAdapter exists when the
            // first filter row is created.
            setupErrorView()
            setupCategories(it)
            setupFeedList(it)
        }
    }

    private fun setupFeedList(feedConfig: FeedConfig) {
        // Attaching listAdapter is what makes the adapter check in initViewModel fail on later
        // calls for this view.
        requireView().findViewById<RecyclerView>(R.id.feedListView).adapter = listAdapter
        layoutManager = FeedLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.feedListView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.feedListView).addItemDecoration(FeedDividerItemDecoration(feedConfig))
        requireView().findViewById<RecyclerView>(R.id.feedListView).addItemDecoration(PrivacyPolicyItemDecoration())
        requireView().findViewById<RecyclerView>(R.id.feedListView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Auto-load is checked only for real movement. RecyclerView also sends a
                // zero-delta onScrolled after layout changes, and the offset and range below are
                // still reported then.
                if (dx != 0 || dy != 0) {
                    checkAutoLoad()
                }
                // The offset comes from the layout manager's own calculation and is 0 if no layout
                // manager is set.
                scrollListener?.onScroll(layoutManager?.calculatedVerticalScrollOffset ?: 0, requireView().findViewById<RecyclerView>(R.id.feedListView).computeVerticalScrollRange())
            }
        })
    }

    /**
     * Each call builds a new CategoryAdapter and labels every entry of the view model's
     * categoryList with its string resource. A missing view model or list gives an adapter with no
     * categories.
     */
    private fun setupCategories(feedConfig: FeedConfig) {
        if (isAdded && context != null) {
            categoryAdapter = CategoryAdapter(
                requireContext(),
                feedConfig.filterTextSelectedColor,
                feedConfig.filterTextDefaultColor,
                feedConfig.filterBackgroundSelectedColor,
                feedConfig.filterBackgroundDefaultColor
            ).apply {
                setCategories(
                    viewModel?.categoryList?.map {
                        FeedCategory(it.name, getString(it.resourceId))
                    }.orEmpty()
                )
                setOnCategoryChangedListener(object : OnCategoryChangedListener {
                    override fun onCategoryChanged(category: FeedCategory) {
                        // A tag with no matching CategoryType throws. Selecting the current
                        // category again is not tracked, but it is still passed to the view model.
                        val selectedCategoryType = CategoryType.getCategoryTypeFromName(category.tag) ?: throw NullPointerException()
                        if (selectedCategoryType != viewModel?.currentCategory) {
                            trackCategoryClick(category)
                        }
                        viewModel?.onCategoryChanged(selectedCategoryType)
                    }
                })
            }
        }
    }

    /**
     * Skipped when there is no activity or error frame. The frame is cleared before adding, so
     * repeated calls leave exactly one error view; the config's holder is used when it builds one,
     * otherwise the default.
     */
    private fun setupErrorView() {
        if (activity == null || view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame) == null) {
            return
        }

        errorViewHolder = feedConfig?.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame)
            .addView((errorViewHolder ?: throw NullPointerException()).getErrorView(activity ?: throw NullPointerException()))
    }

    private fun observeFeedListItems() {
        viewModel?.feedListItems?.observe(
            viewLifecycleOwner,
            object : Observer<MutableList<FeedListItem>?> {
                override fun onChanged(data: MutableList<FeedListItem>?) {
                    // Submits a copy, so later edits to the view model's mutable list do not
                    // change what ListAdapter diffs against. A null list clears the rows.
                    listAdapter.submitList(data?.toList())
                    // With items available, both the error frame and the progress bar are hidden;
                    // otherwise the error frame's visibility is recomputed.
                    if (viewModel?.itemsAvailable() == true) {
                        hideErrorAndLoading()
                    } else {
                        updateErrorViewVisibility()
                    }
                }
            }
        )
    }

    private fun observeError() {
        viewModel?.error?.observe(viewLifecycleOwner, object : Observer<AdError?> {
            override fun onChanged(e: AdError?) {
                // Null errors are ignored. A non-null error shows the frame only when no items are
                // available.
                e?.let {
                    updateErrorViewVisibility()
                }
            }
        })
    }

    private fun observeLoadingStates() {
        // The three loading flags share one progress bar, which shows while any of them is true.
        viewModel?.loading?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean) {
                    updateLoadingVisibility()
                }
            }
        )

        viewModel?.sdkLoading?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean) {
                    updateLoadingVisibility()
                }
            }
        )

        viewModel?.sdkBannerLoading?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean) {
                    updateLoadingVisibility()
                }
            }
        )

        viewModel?.sdkBannerLoadingComplete?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(isCompleted: Boolean) {
                    // Only a true completion re-checks the error frame.
                    if (isCompleted) {
                        updateErrorViewVisibility()
                    }
                }
            }
        )

        viewModel?.changedSdkItemIndex?.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                override fun onChanged(index: Int) {
                    if (isAdded) {
                        // Rebinds the one row the view model reports. For an SDK row this runs the
                        // SDK branch of onBindViewHolder again.
                        listAdapter.notifyItemChanged(index)
                    }
                }
            }
        )

        viewModel?.sdkAdsLoadingSuccess?.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(isSuccess: Boolean) {
                    if (isAdded) {
                        if (isSuccess) {
                            hideErrorAndLoading()
                        } else {
                            updateErrorViewVisibility()
                        }
                    }
                    // sdkLoading is cleared in every case, even when the fragment is no longer
                    // added, so the flag does not keep the progress bar visible.
                    viewModel?.sdkLoading?.value = false
                }
            }
        )
    }

    private fun observeTotalReward() {
        viewModel?.totalReward?.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                override fun onChanged(rewardAmount: Int) {
                    // Pushes every new total into the base class's totalRewardSubject; the
                    // totalReward property reads the same LiveData.
                    totalRewardSubject.onNext(rewardAmount)
                }
            }
        )
    }

    private fun observeLoadIfSpaceAvailable() {
        viewModel?.loadIfSpaceAvailable?.observe(
            viewLifecycleOwner,
            object : Observer<Void> {
                override fun onChanged(aVoid: Void?) {
                    // 데이터가 모두 표시된 후 추가 데이터를 로딩 한다
                    globalLayoutListener?.let {
                        // Each signal replaces any pending listener, so at most one waits at a
                        // time.
                        requireView().findViewById<RecyclerView>(R.id.feedListView).viewTreeObserver.removeOnGlobalLayoutListener(it)
                        globalLayoutListener = null
                    }

                    globalLayoutListener = object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val adapterItemCount: Int = listAdapter.itemCount
                            val viewModelItemCount: Int = viewModel?.feedListItems?.value?.size ?: 0

                            // Waits for a layout in which the adapter holds as many rows as the
                            // view model's list, meaning the submitted list has been applied. The
                            // listener then removes itself, so it runs at most once.
                            if (adapterItemCount == viewModelItemCount) {
                                requireView().findViewById<RecyclerView>(R.id.feedListView).viewTreeObserver.removeOnGlobalLayoutListener(this)
                                globalLayoutListener = null

                                val lastVisibleItemPosition: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
                                // Loads more only if the last row is visible. With 10 rows, a last
                                // visible position of 9 loads and 6 does not. With an empty list,
                                // findLastVisibleItemPosition returns -1, which is >= -1, so it
                                // loads.
                                if (lastVisibleItemPosition >= listAdapter.itemCount - 1) {
                                    viewModel?.load(false)
                                }
                            }
                        }
                    }

                    // Remembered so onDestroyView can remove the listener from this same observer.
                    globalLayoutObserver = requireView().findViewById<RecyclerView>(R.id.feedListView).viewTreeObserver
                    globalLayoutObserver?.addOnGlobalLayoutListener(globalLayoutListener)
                }
            }
        )
    }

    private fun resetScrollPosition() {
        // These view settings are reapplied on every call before the jump to position 0.
        requireView().findViewById<RecyclerView>(R.id.feedListView).overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<RecyclerView>(R.id.feedListView).clipToPadding = false
        val recyclerViewLayoutManager = requireView().findViewById<RecyclerView>(R.id.feedListView).layoutManager
        recyclerViewLayoutManager?.scrollToPosition(0)
    }

    /**
     * Loading takes priority over errors: showing the bar hides the error frame, but hiding the
     * bar leaves the frame as other methods set it.
     */
    private fun updateLoadingVisibility() {
        val isLoading = viewModel?.loading?.value == true ||
            viewModel?.sdkLoading?.value == true ||
            viewModel?.sdkBannerLoading?.value == true
        val loadingVisibility = if (isLoading) View.VISIBLE else View.GONE
        view?.findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility = loadingVisibility

        if (loadingVisibility == View.VISIBLE) {
            view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = View.GONE
        }
    }

    private fun updateErrorViewVisibility() {
        // A null view model counts as having no items, so the frame shows.
        val errorViewFrameVisibility = if (viewModel?.itemsAvailable() == true) View.GONE else View.VISIBLE
        view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = errorViewFrameVisibility
    }

    private fun hideErrorAndLoading() {
        view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility = View.GONE
    }

    private fun checkAutoLoad() {
        // Passes 0 when there is no layout manager. shouldAutoLoad decides, and only a load it
        // allows is tracked.
        val lastVisibleItemPosition: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
        viewModel?.let {
            if (it.shouldAutoLoad(lastVisibleItemPosition)) {
                it.load(false)
                trackAutoLoading()
            }
        }
    }

    private fun trackAutoLoading() {
        eventTracker?.trackEvent(FeedEventTracker.EventType.FEED_SCROLL_DOWN, FeedEventTracker.EventName.TRIGGER_AUTO_LOADING)
    }

    private fun trackCategoryClick(category: FeedCategory) {
        val attributes: MutableMap<String, String> = LinkedHashMap()
        // The ROOT locale keeps the lowercased option the same on every device language. A null
        // tag throws before anything is tracked.
        attributes[FeedEventTracker.EventAttributeKey.OPTION.toString()] = category.tag?.lowercase(Locale.ROOT) ?: throw NullPointerException()
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.ACTION_FILTER,
            attributes
        )
    }

    companion object
}
