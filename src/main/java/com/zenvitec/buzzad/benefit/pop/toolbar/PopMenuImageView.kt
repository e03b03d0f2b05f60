/*
 * Builds a toolbar menu item view. It inflates a fixed layout into itself, shows the given
 * drawable, optionally tints it, and keeps a handle to a notification dot that callers can toggle.
 * All setup runs once in init, so this class offers no way to change the image or tint afterwards.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The only constructor takes extra resource ids, so this view is created in code rather than
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PopMenuImageView constructor(context: Context, @DrawableRes val itemImageResId: Int, @ColorRes val tintResId: Int) : RelativeLayout(context) {
    val notificationDot: ImageView

    init {
        // Passing this as the root attaches the layout to this RelativeLayout, and the returned
        // view is this, which the lookups below search.
        val view = inflate(context, R.layout.benefit_pop_view_pop_menu, this)
        val imageViewMenuItem = view.findViewById<ImageView>(R.id.imageMenuItem)
        imageViewMenuItem.setImageResource(itemImageResId)
        // Tinting is skipped for RESOURCE_ID_NOT_SET, because -1 is not a color resource that
        // ContextCompat.getColor could resolve.
        if (tintResId != RESOURCE_ID_NOT_SET) {
            ImageViewCompat.setImageTintList(
                imageViewMenuItem,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        tintResId
                    )
                )
            )
        }
        notificationDot = view.findViewById(R.id.imageNotificationDot)
    }

    fun hideNotificationDot() {
        // GONE, rather than INVISIBLE, so the hidden dot takes no layout space.
        notificationDot.visibility = View.GONE
    }

    fun showNotificationDot() {
        notificationDot.visibility = View.VISIBLE
    }

    companion object {
        const val RESOURCE_ID_NOT_SET = -1
    }
}
