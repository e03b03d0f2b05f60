package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract;

/**
 * What the feed asks of the lock screen hosting it: whether a vertical swipe on the feed moves the
 * lock screen's vertical pager or scrolls the feed.
 */
public interface LockscreenInteractor {
    void enableVerticalViewPagerSwipeOnFeed();
    void disableVerticalViewPagerSwipeOnFeed();
}
