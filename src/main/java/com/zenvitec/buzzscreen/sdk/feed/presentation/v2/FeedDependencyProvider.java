package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.CampaignListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContainerContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;

/**
 * Implemented by the activity that hosts the feed's fragments: each fragment takes its presenter,
 * the navigator and the feed session from it when it attaches.
 */
public interface FeedDependencyProvider {
    FeedContainerContract.Presenter getFeedContainerPresenter();
    FeedContract.Presenter getFeedPresenter();
    FavoriteContract.Presenter getFavoritePresenter();
    ExploreContract.Presenter getExplorePresenter();
    CampaignListContract.Presenter getCampaignListPresenter();
    ChannelListContract.Presenter getChannelListPresenter(String categoryId);
    Navigator getNavigator();
    FeedSession getFeedSession();
}
