/*
 * Forwards campaign reports from the domain layer to a data source. The domain
 * ReportCampaignParams is converted by the mapper first, while the extra data map is passed
 * through unchanged.
 */
package com.zenvitec.buzzscreen.sdk.report.data.repository

import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSource
import com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper
import com.zenvitec.buzzscreen.sdk.report.domain.ReportRepository
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams

import javax.inject.Inject

import io.reactivex.Completable

internal class ReportRepositoryImpl @Inject constructor(
    private val reportDataSource: ReportDataSource,
    private val reportCampaignParamsMapper: ReportCampaignParamsMapper
) : ReportRepository {

    override fun reportCampaign(
        reportCampaignParams: ReportCampaignParams,
        extraDatas: Map<String, String>
    ): Completable {
        // The mapper runs as soon as this method is called, not on subscription. The returned
        // Completable is whatever the data source builds.
        return reportDataSource.reportCampaign(
            reportCampaignParamsMapper.transform(reportCampaignParams),
            extraDatas
        )
    }
}
