/*
 * Holds the values that describe one campaign report; only adReportData is mutable.
 */
package com.zenvitec.buzzscreen.sdk.report.domain.model

data class ReportCampaignParams(
    val campaignId: Long,
    val campaignName: String,
    val isAd: Boolean,
    val reportReason: Int,
    var adReportData: String
)
