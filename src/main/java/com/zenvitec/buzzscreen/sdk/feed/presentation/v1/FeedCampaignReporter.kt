/*
 * Sends a user's report about a feed campaign to the report use case, without waiting for or
 * returning the outcome.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1

import com.zenvitec.buzzscreen.sdk.CampaignReporter
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams

class FeedCampaignReporter(
    private val reportCampaignUseCase: ReportCampaignUseCase
) {
    companion object {
        const val TAG = "FeedCampaignReporter"
    }

    fun report(campaign: Campaign, reportReason: CampaignReporter.ReportReason) {
        // Reason is passed as its numeric value, a missing extra map becomes empty, and success is
        // ignored while any error is only logged.
        reportCampaignUseCase.execute(
            ReportCampaignParams(
                campaign.id,
                campaign.name,
                campaign.isAd,
                reportReason.value,
                campaign.adReportData
            ),
            campaign.extra ?: emptyMap()
        )
            .subscribe(
                EmptyAction,
                ErrorLogger
            )
    }
}
