/*
 * Wraps one FeedCategoryLayout as the only item of an outer RecyclerView, so the horizontal
 * category strip can sit inside a list. The constructor builds selected and unselected
 * ColorStateLists for chip text and background from color resources and gives them to the layout
 * before any chip is inflated. Category data and the change listener are passed straight through
 * to the layout.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(
        context: Context,
        textSelectedColorResId: Int,
        textDefaultColorResId: Int,
        backgroundSelectedColorResId: Int,
        backgroundDefaultColorResId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categoryLayout = FeedCategoryLayout(context).apply {
        setCategoryColorStateList(createColorStateList(context, textSelectedColorResId, textDefaultColorResId))
        setBackgroundColorStateList(createColorStateList(context, backgroundSelectedColorResId, backgroundDefaultColorResId))
    }

    private fun createColorStateList(context: Context, selectedColorResId: Int, defaultColorResId: Int): ColorStateList {
        val selectedColorValue: Int = ContextCompat.getColor(context, selectedColorResId)
        val defaultColorValue: Int = ContextCompat.getColor(context, defaultColorResId)
        // Order matters: ColorStateList uses the first spec that matches, so the selected spec
        // comes first and the negated spec covers every unselected view; colors pair with specs by
        // index.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(selectedColorValue, defaultColorValue)
        return ColorStateList(states, colors)
    }

    /**
     * The whole category strip is a single row, so this adapter always shows exactly one item.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Holders wrap the shared categoryLayout instance instead of inflating a new view, and
        // that view is already set up, so onBindViewHolder has nothing to bind.
        return object : RecyclerView.ViewHolder(categoryLayout) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    fun setCategories(categories: List<FeedCategory>) {
        categoryLayout.setCategories(categories)
    }

    fun setOnCategoryChangedListener(onCategoryChangedListener: OnCategoryChangedListener) {
        categoryLayout.setOnCategoryChangedListener(onCategoryChangedListener)
    }
}
