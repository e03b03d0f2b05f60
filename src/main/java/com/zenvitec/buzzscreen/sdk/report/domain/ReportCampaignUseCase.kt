/*
 * Entry point for reporting a campaign: it delegates to ReportRepository and changes where results
 * are delivered.
 */
package com.zenvitec.buzzscreen.sdk.report.domain

import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ReportCampaignUseCase @Inject constructor(
    private val reportRepository: ReportRepository
) {
    fun execute(
        reportCampaignParams: ReportCampaignParams,
        extraDatas: Map<String, String>
    ): Completable =
        reportRepository.reportCampaign(reportCampaignParams, extraDatas)
            .observeOn(
                Schedulers.io()
            )
}
