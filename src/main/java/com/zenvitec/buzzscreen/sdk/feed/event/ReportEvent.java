package com.zenvitec.buzzscreen.sdk.feed.event;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

/**
 * Posted when the user reports a campaign, so the lists drop it.
 */
public class ReportEvent {
    private final Campaign campaign;

    public ReportEvent(Campaign campaign) {
        this.campaign = campaign;
    }

    public Campaign getCampaign() {
        return campaign;
    }
}
