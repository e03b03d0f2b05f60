/*
 * Unwraps a Retrofit response into a Single of its body, failing when the status is not 2xx or the
 * body is null.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelsResponse
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

internal class ChannelsResponseExtractor : Function<Response<ContentChannelsResponse>, Single<ContentChannelsResponse>> {
    companion object {
        /**
         * Holds no state, so one shared instance serves all callers.
         */
        val instance = ChannelsResponseExtractor()
    }

    @Throws(Exception::class)
    override fun apply(responseRaw: Response<ContentChannelsResponse>): Single<ContentChannelsResponse> {
        val response = responseRaw.body()
        if (!responseRaw.isSuccessful || response == null) {
            // Thrown inside flatMap, this reaches subscribers as onError carrying the HTTP reason
            // message.
            throw Exception(responseRaw.message())
        } else {
            return Single.just(response)
        }
    }
}
