package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.R

open class DefaultOptInAndShowPopButtonHandler : OptInAndShowPopButtonHandler() {
    override fun getOptInAndShowPopButtonText(context: Context): String =
        context.getString(R.string.bz_feed_opt_in_and_show_pop)
}
