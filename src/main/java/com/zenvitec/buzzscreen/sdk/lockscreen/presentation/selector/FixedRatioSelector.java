package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps ads and other campaigns at a fixed ratio (ads:others): within every run of
 * ads + others campaigns shown first, the next is an ad while fewer than "ads" of the campaigns
 * shown since the run began were ads. With 1:1 ads and others alternate; with 2:1 two ads come
 * before each other campaign.
 */
public class FixedRatioSelector implements NextCampaignSelector {
    private final int adRatio;
    private final int nonAdRatio;
    private final Deque<Boolean> consumed = new ArrayDeque<>();

    public FixedRatioSelector() {
        this(1, 1);
    }

    public FixedRatioSelector(int adRatio, int nonAdRatio) {
        this.adRatio = Math.max(0, adRatio);
        this.nonAdRatio = Math.max(0, nonAdRatio);
    }

    @Override
    public boolean isAd() {
        if (adRatio == 0) {
            return false;
        }
        int ads = 0;
        for (Boolean isAd : consumed) {
            if (isAd) {
                ads++;
            }
        }
        return ads < adRatio;
    }

    @Override
    public void enqueueConsumedCampaign(boolean isAd) {
        consumed.addLast(isAd);
        // The window holds the campaigns of the current run, one less than a full cycle.
        while (consumed.size() > Math.max(0, adRatio + nonAdRatio - 1)) {
            consumed.removeFirst();
        }
    }
}
