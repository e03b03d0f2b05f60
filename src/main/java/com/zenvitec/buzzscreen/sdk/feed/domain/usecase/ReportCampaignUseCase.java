/*
 * Forwards a campaign report to the campaign repository in a single call and adds no logic of its
 * own. The report carries an event key, a blocked flag, optional extra params, a free-text reason
 * and a report reason.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.usecase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;

import java.util.Map;

public class ReportCampaignUseCase {
    private final CampaignRepository campaignRepository;

    public ReportCampaignUseCase(@NonNull CampaignRepository campaignRepository) {
        this.campaignRepository = campaignRepository;
    }

    /**
     * extraParams may be null, and every other argument and the callback reach the repository
     * exactly as given.
     */
    public void reportCampaign(long campaignId, String eventKey, boolean isBlocked, @Nullable Map<String, String> extraParams, String reason, CampaignReporter.ReportReason reportReason, RequestCallback<Long> callback) {
        campaignRepository.reportCampaign(campaignId, eventKey, isBlocked, extraParams, reason, reportReason, callback);
    }
}
