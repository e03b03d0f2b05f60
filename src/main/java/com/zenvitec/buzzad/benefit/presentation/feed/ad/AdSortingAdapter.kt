/*
 * A one-row RecyclerView adapter that shows a sort bar with discount and reward options and tracks
 * which one is chosen. The row's two TextViews act as a toggle pair: tapping an unselected option
 * makes it the current sort, and tapping the selected one clears it back to None. currentSortType
 * is the single source of truth, and updateSortViews repaints both views from it. Each tap updates
 * the state first, then the views, then notifies the optional listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.buzzad.benefit.presentation.feed.R

class AdSortingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnSortTypeSelectedListener {
        fun onSortTypeSelected(sortType: SortType)
    }

    enum class SortType {
        Reward,
        Discount,
        None,
    }

    /**
     * Starts as None, so both options render unselected; only the click handlers in
     * onBindViewHolder change it, because the setter is private.
     */
    var currentSortType: SortType = SortType.None
        private set

    private var sortTypeSelectedListener: OnSortTypeSelectedListener? = null

    /**
     * Holds a single listener, so a second call replaces the first.
     */
    fun setOnSortTypeSelectedListener(onSortTypeSelectedListener: OnSortTypeSelectedListener) {
        this.sortTypeSelectedListener = onSortTypeSelectedListener
    }

    /**
     * Marks a view selected only when currentSortType names it, so at most one option is ever
     * selected; with None both are cleared.
     */
    private fun updateSortViews(view: View) {
        view.findViewById<TextView>(R.id.discountText).apply {
            when (currentSortType) {
                SortType.Discount -> isSelected = true
                SortType.None -> isSelected = false
                else -> isSelected = false
            }
        }
        view.findViewById<TextView>(R.id.rewardText).apply {
            when (currentSortType) {
                SortType.Reward -> isSelected = true
                SortType.None -> isSelected = false
                else -> isSelected = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_sort_options, parent, false)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    /**
     * Rebinding repaints the selection from currentSortType, so a recreated row shows the stored
     * choice; the click handlers capture itemView to repaint it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        updateSortViews(itemView)
        itemView.findViewById<TextView>(R.id.discountText).apply {
            setOnClickListener {
                // Decides from the tapped view's selected flag, which updateSortViews keeps equal
                // to the state: with Discount current, tapping discount gives None, and tapping
                // reward gives Reward and deselects discount.
                currentSortType = if (this.isSelected) {
                    SortType.None
                } else {
                    SortType.Discount
                }
                updateSortViews(itemView)
                // Runs after the repaint; with no listener set, the sort still changes but nobody
                // is told.
                sortTypeSelectedListener?.onSortTypeSelected(currentSortType)
            }
        }
        itemView.findViewById<TextView>(R.id.rewardText).apply {
            setOnClickListener {
                currentSortType = if (this.isSelected) {
                    SortType.None
                } else {
                    SortType.Reward
                }
                updateSortViews(itemView)
                sortTypeSelectedListener?.onSortTypeSelected(currentSortType)
            }
        }
    }

    override fun getItemCount(): Int {
        // The sort bar is always exactly one row, whatever position it is bound at.
        return 1
    }
}
