/*
 * Declares Retrofit calls that each take their full target URL at call time: two GETs that decode
 * a direct or VAST video ad, and two POSTs that send a string map either as a JSON body or as form
 * fields. Every method sends the header isAuthTokenRequired: false and returns a Single of
 * Response, so HTTP status codes reach the caller.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.models.DirectVideoAd
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface VideoEventServiceApi {
    @GET
    @Headers(
        "isAuthTokenRequired: false"
    )
    fun fetchDirectVideo(
        @Url url: String
    ): Single<Response<DirectVideoAd?>>

    @GET
    @Headers(
        "isAuthTokenRequired: false"
    )
    fun fetchVastVideo(
        @Url url: String
    ): Single<Response<VastVideoAd?>>

    @Headers(
        "isAuthTokenRequired: false",
        "Content-Type: application/json"
    )
    @POST
    fun postToUrlWithRequestBody(
        @Url url: String, @Body body: Map<String?, String?>?
    ): Single<Response<Void?>>

    @FormUrlEncoded
    @Headers(
        "isAuthTokenRequired: false"
    )
    @POST
    fun postToUrlWithFields(
        @Url url: String, @FieldMap fields: Map<String?, String?>?
    ): Single<Response<Void?>>
}
