package com.zenvitec.buzzad.benefit.pop.toolbar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The pop toolbar: a title on the left and menu buttons on the right, in the order they are added.
 */
class PopToolbar(context: Context) : LinearLayout(context) {

    enum class DefaultMenuItem(val iconResId: Int) {
        Inquiry(R.drawable.bz_ic_pop_menu_inquiry),
        Pedometer(R.drawable.bz_ic_pop_menu_pedometer),
        Potto(R.drawable.bz_ic_pop_menu_potto)
    }

    private val titleView: TextView
    private val rightMenuLayout: ViewGroup

    init {
        LayoutInflater.from(context).inflate(R.layout.bz_view_pop_toolbar, this, true)
        titleView = findViewById(R.id.textToolbarTitle)
        rightMenuLayout = findViewById(R.id.layoutRightMenu)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun buildDefaultMenuItemView(item: DefaultMenuItem, context: Context): PopMenuImageView =
        PopMenuImageView(context, item.iconResId, PopMenuImageView.RESOURCE_ID_NOT_SET)

    fun addRightMenuButton(view: PopMenuImageView) {
        rightMenuLayout.addView(view)
    }
}
