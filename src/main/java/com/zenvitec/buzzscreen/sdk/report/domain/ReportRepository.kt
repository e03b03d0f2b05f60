/*
 * Domain contract for reporting a campaign, returning a Completable that completes or errors.
 */
package com.zenvitec.buzzscreen.sdk.report.domain

import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams

import io.reactivex.Completable

interface ReportRepository {

    fun reportCampaign(
        reportCampaignParams: ReportCampaignParams,
        extraData: Map<String, String>
    ): Completable
}
