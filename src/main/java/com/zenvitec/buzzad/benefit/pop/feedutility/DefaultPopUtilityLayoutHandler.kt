package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * No shortcuts: the utility strip stays hidden.
 */
open class DefaultPopUtilityLayoutHandler(context: Context) : PopUtilityLayoutHandler(context) {
    override fun onLayoutCreated(parent: ViewGroup) {
        parent.visibility = View.GONE
    }
}
