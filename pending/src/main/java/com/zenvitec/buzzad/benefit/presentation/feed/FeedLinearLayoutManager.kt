package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The feed list's layout manager: vertical, and it does not crash when the list changes while a
 * layout is in progress (it lays out again instead).
 */
class FeedLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The adapter changed under the layout; the next pass lays out the new items.
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
