package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The feed list's layout manager: vertical, and it does not crash when the list changes while a
 * layout is in progress (it lays out again instead).
 */
class FeedLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    private val itemHeights = HashMap<Int, Int>()

    /**
     * How far the list is scrolled, in pixels: the heights of the items above the first visible
     * one (as last seen laid out) plus the part of that item scrolled off.
     */
    val calculatedVerticalScrollOffset: Int
        get() {
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue
                itemHeights[getPosition(child)] = child.height
            }
            val first = findFirstVisibleItemPosition()
            val firstView = findViewByPosition(first) ?: return 0
            var offset = -firstView.top
            for (position in 0 until first) offset += itemHeights[position] ?: 0
            return offset
        }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The adapter changed under the layout; the next pass lays out the new items.
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
