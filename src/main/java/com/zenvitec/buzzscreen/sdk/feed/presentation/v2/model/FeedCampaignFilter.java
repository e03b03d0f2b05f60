package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

import java.util.HashSet;
import java.util.Set;

/**
 * The campaigns the feed no longer shows: those the shared CampaignFilter keeps (hidden from any
 * feed) and the items reported from a v2 list since the filter was made.
 */
public class FeedCampaignFilter {
    private final CampaignFilter campaignFilter;
    private final Set<Long> filteredItemIds = new HashSet<>();

    public FeedCampaignFilter(CampaignFilter campaignFilter) {
        this.campaignFilter = campaignFilter;
    }

    public boolean isCampaignFilteredOut(Campaign campaign) {
        return filteredItemIds.contains(campaign.getId()) || campaignFilter.isCampaignFilteredOut(campaign);
    }

    public boolean isItemFilteredOut(FeedItem feedItem) {
        return filteredItemIds.contains(feedItem.getId());
    }

    public void addCampaignToFilter(FeedItem feedItem) {
        filteredItemIds.add(feedItem.getId());
    }
}
