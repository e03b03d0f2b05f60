/*
 * Shows a list of native ads as one horizontally scrolling row inside an outer feed list, plus a
 * button that opens a lowest-price dialog. The outer adapter exposes a single item, and only while
 * two or more ads are held. The ads live in an inner ListAdapter that becomes the row's adapter
 * and hands view creation and binding to the shared AdsAdapter, so setAds can change the outer
 * count. Creating the row makes a one-shot layout listener; binding attaches it to the inner list,
 * and after the first layout the listener detaches and asks the UiRefresher to refresh the bound
 * position.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLowestPriceDialog
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class SpotlightedAdsAdapter(
    private val unitId: String,
    private val adsAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>,
    private val fragmentManager: FragmentManager,
    private val refresher: UiRefresher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val wrapperListAdapter =
        object : ListAdapter<NativeAd, AdsAdapter.NativeAdViewHolder>(object : DiffUtil.ItemCallback<NativeAd>() {
            override fun areItemsTheSame(oldItem: NativeAd, newItem: NativeAd): Boolean {
                return oldItem.ad.id == newItem.ad.id
            }

            // Ads are matched by ad id, and contents count as equal whenever the ids match, so an
            // ad resubmitted with the same id but changed fields is not rebound.
            override fun areContentsTheSame(oldItem: NativeAd, newItem: NativeAd): Boolean {
                return areItemsTheSame(oldItem, newItem)
            }
        }) {

            public fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
                adsAdapter.setOnNativeAdEventListener(listener)
            }

            override fun onBindViewHolder(
                holder: AdsAdapter.NativeAdViewHolder,
                position: Int
            ) {
                adsAdapter.onBindViewHolder(holder, getItem(position))
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): AdsAdapter.NativeAdViewHolder {
                @Suppress("UNCHECKED_CAST")
                val holder = adsAdapter.onCreateViewHolder(parent, viewType)
                // Each new holder is sized against the inner RecyclerView's current width before
                // it is first bound.
                resizeItemView(holder.itemView, parent)
                return holder
            }
        }
    private var pendingPosition: Int? = null
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    override fun getItemCount(): Int {
        // Example: with one ad the row is hidden (0 items); with three ads it is one item that
        // holds all three.
        return if(wrapperListAdapter.itemCount <= 1) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = layoutInflater.inflate(R.layout.bz_view_feed_spotlighted_list, parent, false)
        // A new listener is made for each created holder; it waits until onBindViewHolder attaches
        // it to the inner list.
        layoutChangeListener = createLayoutChangeListener()
        return object : RecyclerView.ViewHolder(holder) {

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Saved so the layout listener can report which outer position to refresh once the inner
        // list has laid out.
        pendingPosition = position
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.spotlightedItemsList)
        setupSpotlightedList(recyclerView)
        bindLowestPriceMoreButton(holder.itemView)
    }

    fun setAds(nativeAds: List<NativeAd>) {
        wrapperListAdapter.submitList(nativeAds)
    }

    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
        // Passed through the inner adapter to AdsAdapter, which wires the listener to the ad
        // views.
        wrapperListAdapter.setOnNativeAdEventListener(listener)
    }

    private fun bindLowestPriceMoreButton(view: View) {
        val lowestPriceMoreButton: View = view.findViewById(R.id.lowestPriceMoreButton)
        lowestPriceMoreButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The click is tracked under this adapter's unitId before the dialog is shown.
                val eventTracker = FeedEventTracker(unitId)
                eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.LOWEST_PRICE_GUARANTEED)

                val dialog = FeedLowestPriceDialog()
                dialog.show(fragmentManager, "om.zenvitec.buzzad.benefit.presentation.feed.FeedLowestPriceDialog")
            }
        })
    }

    private fun createLayoutChangeListener(): View.OnLayoutChangeListener {
        return object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // One-shot: the listener detaches and clears itself on the first layout, so later
                // binds of the same holder find layoutChangeListener null and attach nothing.
                v?.removeOnLayoutChangeListener(this)
                layoutChangeListener = null
                // The position is reported once and then cleared, so another layout cannot trigger
                // a second refresh.
                pendingPosition?.let {
                    refresher.onUiRefreshNeeded(it)
                    pendingPosition = null
                }
            }
        }
    }

    private fun setupSpotlightedList(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // Lets the horizontal list prefetch two items while it is nested inside the outer
        // scrolling list.
        layoutManager.initialPrefetchItemCount = 2
        recyclerView.layoutManager = layoutManager
        // The same inner adapter instance is set again on every bind of this row.
        recyclerView.adapter = wrapperListAdapter


        layoutChangeListener?.let {
            recyclerView.addOnLayoutChangeListener(it)
        }
    }

    // Each spotlighted item takes 90% of the list's width
    private fun resizeItemView(holderItemView: View,  parent: ViewGroup) {
        val layoutParams = holderItemView.layoutParams
        // Example: a parent 1080 px wide gives items 972 px wide; a parent not yet laid out has
        // width 0, which gives 0.
        layoutParams.width = (parent.width * 0.9).toInt()
        holderItemView.layoutParams = layoutParams
        holderItemView.requestLayout()
    }

    /**
     * Implemented by the owner of the outer list to redraw the item at the given position after
     * the inner list's first layout.
     */
    interface UiRefresher {
        fun onUiRefreshNeeded(position: Int)
    }
}
