/*
 * Report request as the feed domain holds it, before string conversion.
 */
package com.zenvitec.buzzscreen.sdk.feed.domain.model

data class ReportCampaignParams(
    val campaignId: Long,
    val campaignName: String,
    val isAd: Boolean,
    val reportReason: Int,
    var adReportData: String
)
