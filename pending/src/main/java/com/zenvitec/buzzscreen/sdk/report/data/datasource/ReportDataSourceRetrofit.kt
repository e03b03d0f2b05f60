package com.zenvitec.buzzscreen.sdk.report.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient
import javax.inject.Inject
import l.b.Completable
import l.b.CompletableSource
import l.b.c0.Function
import l.b.i0.Schedulers
import o.Response

internal class ReportDataSourceRetrofit @Inject constructor(
    private val reportHttpClient: ReportHttpClient,
    private val paramsBuilder: ParamsBuilder) : ReportDataSource {

    override fun reportCampaign(reportCampaignParams: ReportCampaignParams, requestBody: Map<String, String>?): Completable {
        // Entries from requestBody are added after the built params, so a key present in both ends
        // up with the requestBody value.
        val queryMap = paramsBuilder.build(reportCampaignParams).apply {
            requestBody?.let { putAll(it) }
        }
        // The request runs on the scheduler given to y(), and any non-success status becomes an
        // error.
        return reportHttpClient.reportCampaign(queryMap)
                .y(Schedulers.b())
                .flatMapCompletable(VoidResponseMapper)
    }

    // Completes on a successful response, fails with the response message otherwise
    private object VoidResponseMapper : Function<Response<Void>, CompletableSource> {
        override fun apply(responseRaw: Response<Void>): CompletableSource {
            if (responseRaw.isSuccessful) {
                return Completable.d()
            } else {
                // Throwing here makes flatMapCompletable emit an error carrying the response
                // message.
                throw Exception(responseRaw.message())
            }
        }
    }
}
