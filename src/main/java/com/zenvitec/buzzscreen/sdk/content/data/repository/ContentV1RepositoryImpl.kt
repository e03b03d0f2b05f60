/*
 * Implements the domain repository by fetching the channels response from the data source and
 * mapping only the map's values to domain channels, discarding the keys.
 */
package com.zenvitec.buzzscreen.sdk.content.data.repository

import com.zenvitec.buzzscreen.sdk.content.data.mapper.ContentChannelMapper
import com.zenvitec.buzzscreen.sdk.content.data.source.ContentV1DataSource
import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import io.reactivex.Single
import javax.inject.Inject

class ContentV1RepositoryImpl @Inject constructor(
    private val contentV1DataSource: ContentV1DataSource,
    private val contentChannelMapper: ContentChannelMapper
) : ContentV1Repository {

    override fun fetchChannels(ids: String): Single<Collection<ContentChannel>> =
        contentV1DataSource.fetchChannels(ids).flatMap {
            // Result order follows the map's iteration order, and an empty map yields an empty
            // collection.
            Single.just(contentChannelMapper.transform(it.channelsMap.values))
        }
}
