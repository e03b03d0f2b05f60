/*
 * Chooses the presenter for one feed campaign from its creative type. Native creatives get an ad
 * or a content presenter depending on whether the campaign is an ad, and every other type goes to
 * FeedSdkAdPresenterFactory. The chosen presenter is bound to the feed before it is returned.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

public class FeedItemPresenterFactory {
    public static FeedItemPresenter<? extends Creative> getPresenter(Campaign campaign, String feedUnitId, Feed feed) {
        FeedItemPresenter<? extends Creative> presenter;
        switch (campaign.getCreative().getType()) {
            case NATIVE:
                if (campaign.isAd()) {
                    presenter = new FeedNativeAdPresenter(campaign, feedUnitId);
                } else {
                    presenter = new FeedNativeContentPresenter(campaign, feedUnitId);
                }
                break;
            default:
                presenter = new FeedSdkAdPresenterFactory().create(campaign, feedUnitId);
        }
        presenter.setFeed(feed);
        return presenter;
    }
}
