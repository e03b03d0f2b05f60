/*
 * Retrofit API for sending a campaign report.
 */
package com.zenvitec.buzzscreen.sdk.report.network

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportHttpClient {

    @FormUrlEncoded
    @POST("report_campaign/")
    fun reportCampaign(@FieldMap params: Map<String, String>): Single<Response<Void>>
}
