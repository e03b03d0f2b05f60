package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContainerContract;

/**
 * Presenter of the tab container: it owns the feed's ad manager, whose first ads are fetched as soon
 * as ads are enabled.
 */
public class FeedContainerPresenter implements FeedContainerContract.Presenter {
    private final FeedAdManager feedAdManager;

    public FeedContainerPresenter(FeedAdManager feedAdManager) {
        this.feedAdManager = feedAdManager;
    }

    @Override
    public FeedAdManager getFeedAdManager() {
        return feedAdManager;
    }

    @Override
    public void enableAd() {
        feedAdManager.preload();
    }
}
