/*
 * Turns a campaign report into one HTTP call through ReportHttpClient and exposes only its success
 * or failure as a Completable. reportCampaign flattens the params with ParamsBuilder, merges in
 * the optional extra fields, and sends the map. It then hands the raw Response<Void> to
 * VoidResponseMapper, which turns it into completion or an error.
 */
package com.zenvitec.buzzscreen.sdk.report.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.report.data.model.ReportCampaignParams
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient
import javax.inject.Inject




internal class ReportDataSourceRetrofit @Inject constructor(
    private val reportHttpClient: ReportHttpClient,
    private val paramsBuilder: ParamsBuilder) : ReportDataSource {

    override fun reportCampaign(reportCampaignParams: ReportCampaignParams, requestBody: Map<String, String>?): io.reactivex.Completable {
        val queryMap = paramsBuilder.build(reportCampaignParams).apply {
            // Extra fields are added after the built params, so a key present in both takes the
            // requestBody value; a null requestBody adds nothing.
            requestBody?.let { putAll(it) }
        }
        // The request runs on the scheduler given to subscribeOn(), and any non-success status becomes an
        // error.
        return reportHttpClient.reportCampaign(queryMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapCompletable(VoidResponseMapper)
    }

    // Completes on a successful response, fails with the response message otherwise
    private object VoidResponseMapper : io.reactivex.functions.Function<retrofit2.Response<Void>, io.reactivex.CompletableSource> {
        override fun apply(responseRaw: retrofit2.Response<Void>): io.reactivex.CompletableSource {
            if (responseRaw.isSuccessful) {
                return io.reactivex.Completable.complete()
            } else {
                // A throw here is caught by flatMapCompletable and delivered as the Completable's
                // error.
                throw Exception(responseRaw.message())
            }
        }
    }
}
