package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool;

import java.util.List;

/** Campaigns fetched ahead of time, handed out one by one or all together. */
public interface CampaignPool<T> {
    void setCampaigns(List<T> campaigns);

    boolean isEmpty();

    /** The next campaign, or null when the pool is empty. */
    T getCampaign();

    List<T> getCampaigns();
}
