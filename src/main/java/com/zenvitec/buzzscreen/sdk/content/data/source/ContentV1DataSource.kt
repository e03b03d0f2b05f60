package com.zenvitec.buzzscreen.sdk.content.data.source

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelsResponse
import io.reactivex.Single

/**
 * Emits the parsed response, or fails when the HTTP call does not succeed.
 */
interface ContentV1DataSource {
    fun fetchChannels(ids: String): Single<ContentChannelsResponse>
}
