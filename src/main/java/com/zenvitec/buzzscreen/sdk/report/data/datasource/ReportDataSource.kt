/*
 * Sends a campaign report built from ReportCampaignParams plus optional extra fields, returning
 * the outcome as a Completable.
 */
package com.zenvitec.buzzscreen.sdk.report.data.datasource

import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams

internal interface ReportDataSource {
    fun reportCampaign(reportCampaignParams: ReportCampaignParams, requestBody: Map<String, String>?): io.reactivex.Completable
}
