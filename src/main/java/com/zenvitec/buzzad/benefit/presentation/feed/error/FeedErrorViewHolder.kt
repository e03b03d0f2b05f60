package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View

/**
 * The view a feed shows when it has nothing to show.
 */
interface FeedErrorViewHolder {
    fun getErrorView(activity: Activity): View
}
