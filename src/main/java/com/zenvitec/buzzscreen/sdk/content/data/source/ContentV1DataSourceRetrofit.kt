/*
 * Fetches channels through the Retrofit client, runs the request on the IO scheduler and unwraps
 * the body with the shared extractor, so HTTP failures arrive as errors rather than as responses.
 */
package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzscreen.sdk.content.ContentV1HttpClient
import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelsResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ContentV1DataSourceRetrofit @Inject constructor(
    private val contentV1HttpClient: ContentV1HttpClient
) : ContentV1DataSource {
    override fun fetchChannels(ids: String): Single<ContentChannelsResponse> =
        contentV1HttpClient.fetchChannels(ids).subscribeOn(Schedulers.io())
            .flatMap(ChannelsResponseExtractor.instance)
}
