package com.zenvitec.buzzad.benefit.presentation.feed.category

/**
 * Told when the user picks another category of the feed.
 */
interface OnCategoryChangedListener {
    fun onCategoryChanged(category: FeedCategory)
}
