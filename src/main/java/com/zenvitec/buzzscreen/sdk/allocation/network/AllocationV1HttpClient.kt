/*
 * Declares a Retrofit endpoint that posts form-encoded fields to allocation/ and emits the raw,
 * unparsed response body in a Single.
 */
package com.zenvitec.buzzscreen.sdk.allocation.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AllocationV1HttpClient {
    @POST("allocation/")
    @FormUrlEncoded
    fun allocation(@FieldMap fields: Map<String, String>): Single<Response<ResponseBody>>
}
