package com.zenvitec.buzzad.benefit.pop.toolbar

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

/**
 * The toolbar of the pop's content screen: a feed toolbar whose items can show a dot.
 */
interface PopToolbarHolder : FeedToolbarHolder {
    fun setNotificationDotVisibility(itemType: PopMenuItemType, visible: Boolean)
}
