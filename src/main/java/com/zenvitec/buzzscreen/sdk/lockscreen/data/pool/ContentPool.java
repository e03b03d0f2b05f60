package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool;

import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.model.CampaignFilter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The pool of contents (non-ad campaigns) of the lock screen. Campaigns the user filtered out
 * (hidden, reported) are dropped when they come in and again when handed out.
 */
public class ContentPool<T extends BaseCampaign> implements CampaignPool<T> {
    private final CampaignFilter filter;
    private final List<T> campaigns = new ArrayList<>();

    @Inject
    public ContentPool(CampaignFilter filter) {
        this.filter = filter;
    }

    @Override
    public synchronized void setCampaigns(List<T> newCampaigns) {
        campaigns.clear();
        for (T campaign : newCampaigns) {
            if (!filter.isCampaignFilteredOut(campaign)) {
                campaigns.add(campaign);
            }
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        removeFilteredOut();
        return campaigns.isEmpty();
    }

    @Override
    public synchronized T getCampaign() {
        removeFilteredOut();
        return campaigns.isEmpty() ? null : campaigns.remove(0);
    }

    @Override
    public synchronized List<T> getCampaigns() {
        removeFilteredOut();
        List<T> all = new ArrayList<>(campaigns);
        campaigns.clear();
        return all;
    }

    private void removeFilteredOut() {
        for (int i = campaigns.size() - 1; i >= 0; i--) {
            if (filter.isCampaignFilteredOut(campaigns.get(i))) {
                campaigns.remove(i);
            }
        }
    }
}
