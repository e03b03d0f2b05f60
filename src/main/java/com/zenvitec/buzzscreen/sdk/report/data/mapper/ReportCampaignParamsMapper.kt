/*
 * Converts the domain report params into the data-layer ReportCampaignParams that ParamsBuilder
 * flattens into a request.
 */
package com.zenvitec.buzzscreen.sdk.report.data.mapper

import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import javax.inject.Inject

internal class ReportCampaignParamsMapper @Inject constructor() {

    /**
     * campaignId, isAd and reportReason are passed through toString(). The deviceId, ifa,
     * unitDeviceToken, unitId and appId fields stay at their null defaults.
     */
    fun transform(reportCampaignParams: com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams): ReportCampaignParams {
        return ReportCampaignParams(campaignId = reportCampaignParams.campaignId.toString(),
                campaignName = reportCampaignParams.campaignName,
                isAd = reportCampaignParams.isAd.toString(),
                reportReason = reportCampaignParams.reportReason.toString(),
                adReportData = reportCampaignParams.adReportData)
    }
}
