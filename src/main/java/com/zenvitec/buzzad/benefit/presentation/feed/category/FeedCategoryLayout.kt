/*
 * Shows feed categories as a horizontal, single-selection strip of text chips and reports
 * selection changes to a listener. The layout owns an inner RecyclerView with a horizontal
 * LinearLayoutManager and a ListAdapter, and setCategories submits lists to it through DiffUtil.
 * Text and background color state lists must be set before chips are inflated, because they are
 * applied only when a view holder is created. A click updates the selected position and rebinds
 * the old and new chips in a posted task. It then notifies the listener and scrolls the chip into
 * full view when it is not.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.buzzad.benefit.presentation.feed.R

class FeedCategoryLayout : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Attributes given to this layout are passed to the inner list too, except its id.
        recyclerView = RecyclerView(context, attrs, defStyleAttr).apply {
            // Clearing the id keeps the outer layout and the inner list from sharing one id in the
            // view hierarchy.
            id = View.NO_ID
            val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
            setPadding(0, verticalPadding, 0, verticalPadding)
            isHorizontalFadingEdgeEnabled = true
            addItemDecoration(SpaceItemDecoration())
            val dividerDecoration = DividerItemDecoration(
                context,
                DividerItemDecoration.HORIZONTAL
            )
            // The divider is added only when the drawable resolves; its per-item offsets add to
            // those from SpaceItemDecoration.
            ContextCompat.getDrawable(context, R.drawable.bz_feed_category_space)?.let {
                dividerDecoration.setDrawable(it)
                addItemDecoration(dividerDecoration)
            }
        }

        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        listAdapter = CategoryListAdapter(context)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter
        addView(recyclerView)
    }

    private inner class CategoryListAdapter(private val context: Context) :
        ListAdapter<FeedCategory, RecyclerView.ViewHolder>(

    object : DiffUtil.ItemCallback<FeedCategory>() {
        /**
         * Items count as the same only when both tag and display text match, so a changed display
         * text is handled as a removal plus an insertion; contents are then compared by tag, which
         * always matches for such items.
         */
        override fun areItemsTheSame(oldItem: FeedCategory, newItem: FeedCategory): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FeedCategory, newItem: FeedCategory): Boolean {
            return oldItem.tag == newItem.tag
        }
    }
    ) {
        // Adapter position of the selected chip, starting at 0 so the first category is selected.
        // It is an index, not a category, and is not reset on submitList, so after a new list it
        // points at whatever sits there.
        var selectedItemPosition = 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(context)
            val view =
                layoutInflater.inflate(R.layout.bz_view_feed_category, parent, false) as TextView
            categoryColorStateList?.let {
                view.setTextColor(it)
            }
            backgroundColorStateList?.let {
                val wrappedDrawable = view.background
                // SRC_ATOP paints the tint only over the background drawable's opaque pixels, so
                // the chip keeps its shape and takes the color of its current state.
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP)
                DrawableCompat.setTintList(wrappedDrawable, it)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val category = getItem(position)
            val view = holder.itemView as TextView
            view.text = category.displayText
            // Only the chip at selectedItemPosition binds as selected, which the state lists turn
            // into the selected text and background colors.
            view.isSelected = position == selectedItemPosition

            // The click handler reads the holder's current adapter position at click time.
            view.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    val position = holder.adapterPosition
                    // NO_POSITION means the holder was removed or the adapter has pending updates,
                    // so the click is dropped.
                    if (position == RecyclerView.NO_POSITION) return
                    val previousSelectedItemPosition = selectedItemPosition
                    var isChanged = true
                    // Tapping the selected category again falls back to the first one
                    if (selectedItemPosition == position) {
                        // Example: tapping selected chip 3 moves the selection to 0 and reports a
                        // change, while tapping selected chip 0 changes nothing and calls no
                        // listener.
                        isChanged = selectedItemPosition != 0
                        selectedItemPosition = 0
                    } else {
                        selectedItemPosition = position
                    }

                    // On a re-tap of a selected chip other than the first, this mark is undone
                    // when the posted rebind of that position runs.
                    view.isSelected = true
                    recyclerView.post(object : Runnable {
                        override fun run() {
                            recyclerView.adapter?.notifyItemChanged(previousSelectedItemPosition)
                            recyclerView.adapter?.notifyItemChanged(selectedItemPosition)
                        }
                    })

                    if (isChanged) {
                        onCategoryChangedListener?.onCategoryChanged(getItem(selectedItemPosition))
                        // Only fully visible positions count, so a partly shown chip also triggers
                        // a scroll. When no chip is fully visible, both calls return NO_POSITION
                        // (-1) and the last-position check requests a scroll.
                        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (firstVisiblePosition > selectedItemPosition || lastVisiblePosition < selectedItemPosition) {
                            recyclerView.post(object : Runnable {
                                override fun run() {
                                    recyclerView.smoothScrollToPosition(selectedItemPosition)
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    private val recyclerView: RecyclerView
    val itemCount: Int
        get() = listAdapter.itemCount
    private val listAdapter: CategoryListAdapter
    private var onCategoryChangedListener: OnCategoryChangedListener? = null
    private val layoutManager: LinearLayoutManager
    private var categoryColorStateList: ColorStateList? = null
    private var backgroundColorStateList: ColorStateList? = null

    fun setOnCategoryChangedListener(listener: OnCategoryChangedListener) {
        onCategoryChangedListener = listener
    }

    fun setCategoryColorStateList(colorStateList: ColorStateList) {
        categoryColorStateList = colorStateList
    }

    fun setBackgroundColorStateList(colorStateList: ColorStateList) {
        backgroundColorStateList = colorStateList
    }

    fun setCategories(categories: List<FeedCategory>) {
        // submitList compares the lists in the background and applies the result later, so
        // itemCount may still show the old list right after this call.
        listAdapter.submitList(categories)
    }

    private class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Example: with five chips, chip 0 gets left space and chip 4 right space of the
            // bzv_space_16 size, and middle chips get none here. With a single chip, only the left
            // space is set because the first branch wins.
            val position = parent.getChildAdapterPosition(view)
            val spaceSize = view.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
            if (position == 0) {
                outRect.left = spaceSize
            } else if (position == state.itemCount - 1) {
                outRect.right = spaceSize
            } else {
                outRect.setEmpty()
            }
        }

    }
}
