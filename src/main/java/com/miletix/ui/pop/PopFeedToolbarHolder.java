package com.miletix.ui.pop;

import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;

/**
 * The toolbar of the app's pop feed (FeedConfig.feedToolbarHolderClass): the pop's default toolbar.
 */
public class PopFeedToolbarHolder extends DefaultPopToolbarHolder {
}
