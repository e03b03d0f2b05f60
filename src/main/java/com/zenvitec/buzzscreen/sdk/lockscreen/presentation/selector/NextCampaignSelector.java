package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

/** Decides whether the next campaign shown first on the lock screen is an ad. */
public interface NextCampaignSelector {
    boolean isAd();

    /** Tells the selector which kind of campaign was shown first. */
    void enqueueConsumedCampaign(boolean isAd);
}
