package com.zenvitec.buzzscreen.sdk.model.impression;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.locker.DailyImpressionCap;
import com.zenvitec.locker.TotalImpressionCap;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts a campaign's impression once per campaign list: the total and daily caps grow and the
 * listener hears of it only the first time the campaign is shown until clearImpressedIds.
 */
public class ImpressionManager {
    private final TotalImpressionCap totalImpressionCap;
    private final DailyImpressionCap dailyImpressionCap;
    private final Set<Long> impressedIds = new HashSet<>();

    public ImpressionManager(TotalImpressionCap totalImpressionCap, DailyImpressionCap dailyImpressionCap) {
        this.totalImpressionCap = totalImpressionCap;
        this.dailyImpressionCap = dailyImpressionCap;
    }

    public void impress(Campaign campaign, OnImpressionListener listener) {
        if (campaign == null || !impressedIds.add(campaign.getId())) {
            return;
        }
        campaign.incrImp();
        totalImpressionCap.incr(campaign.getId());
        dailyImpressionCap.incr(campaign.getId());
        if (listener != null) {
            listener.onImpression(campaign);
        }
    }

    public void clearImpressedIds() {
        impressedIds.clear();
    }

    public interface OnImpressionListener {
        void onImpression(Campaign campaign);
    }
}
