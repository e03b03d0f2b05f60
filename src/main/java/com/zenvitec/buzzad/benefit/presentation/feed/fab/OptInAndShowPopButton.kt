package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * The feed's button that opts the user in to the pop: it shrinks to its icon while the feed is
 * scrolled and grows back when the scroll stops moving forward.
 */
class OptInAndShowPopButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExtendedFloatingActionButton(context, attrs) {

    fun onScroll(dx: Int) {
        if (dx > 0) {
            shrink()
        } else {
            extend()
        }
    }
}
