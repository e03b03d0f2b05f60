/*
 * Converts feed report parameters into the report module's model, stringifying id, ad flag and
 * reason code.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.model.mapper

import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams

import javax.inject.Inject

class ReportCampaignParamsMapper @Inject constructor() {
    /**
     * Example: id 42, isAd true, reason 3 become "42", "true", "3"; name and ad data pass
     * unchanged.
     */
    fun transform(reportCampaignParams: com.zenvitec.buzzscreen.sdk.feed.domain.model.ReportCampaignParams): ReportCampaignParams {
        return ReportCampaignParams(
            reportCampaignParams.campaignId.toString(),
            reportCampaignParams.campaignName,
            isAd = reportCampaignParams.isAd.toString(),
            reportReason = reportCampaignParams.reportReason.toString(),
            adReportData = reportCampaignParams.adReportData
        )
    }
}
