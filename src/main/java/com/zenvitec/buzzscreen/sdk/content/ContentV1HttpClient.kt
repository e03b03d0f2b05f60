/*
 * Declares a Retrofit GET to content/channels/ that sends ids as a query parameter and emits the
 * full Response, so callers can check its status before reading the body.
 */
package com.zenvitec.buzzscreen.sdk.content

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelsResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ContentV1HttpClient {
    @GET("content/channels/")
    fun fetchChannels(@Query("ids") ids: String): Single<Response<ContentChannelsResponse>>
}
