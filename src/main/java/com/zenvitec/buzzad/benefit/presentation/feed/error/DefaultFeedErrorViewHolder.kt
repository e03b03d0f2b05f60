package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * A message that there are no ads to show now.
 */
open class DefaultFeedErrorViewHolder : FeedErrorViewHolder {
    override fun getErrorView(activity: Activity): View =
        activity.layoutInflater.inflate(R.layout.bz_view_feed_error, null)
}
