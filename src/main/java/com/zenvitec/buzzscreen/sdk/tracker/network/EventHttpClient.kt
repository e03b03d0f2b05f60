/*
 * Declares a Retrofit call that posts a map as form-encoded fields to event/. Each map entry
 * becomes one field, and the result carries only the response status and headers, with no body.
 */
package com.zenvitec.buzzscreen.sdk.tracker.network

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EventHttpClient {
    @FormUrlEncoded
    @POST("event/")
    fun sendSimpleEvent(@FieldMap params: Map<String, String>): Single<Response<Void>>
}
