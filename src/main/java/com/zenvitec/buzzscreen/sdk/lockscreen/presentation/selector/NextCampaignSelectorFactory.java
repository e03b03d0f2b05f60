package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

import android.util.Pair;

/** The selector for a first-display ratio (ads, others) from the allocation settings. */
public final class NextCampaignSelectorFactory {
    private NextCampaignSelectorFactory() {
    }

    public static NextCampaignSelector get(Pair<Integer, Integer> ratio) {
        return new FixedRatioSelector(ratio.first, ratio.second);
    }
}
