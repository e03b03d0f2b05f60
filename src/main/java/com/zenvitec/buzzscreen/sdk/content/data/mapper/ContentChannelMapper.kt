/*
 * Converts data-layer channel entities into domain ContentChannel objects, either one at a time or
 * as a collection that delegates to the single-item overload.
 */
package com.zenvitec.buzzscreen.sdk.content.data.mapper

import com.zenvitec.buzzscreen.sdk.content.data.model.ContentChannelEntity
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import javax.inject.Inject

class ContentChannelMapper @Inject constructor() {
    fun transform(contentChannel: ContentChannelEntity): ContentChannel {
        return ContentChannel(
            contentChannel.id.toString(),
            contentChannel.name,
            contentChannel.category,
            contentChannel.iconUrl
        )
    }

    fun transform(channels: Collection<ContentChannelEntity>): Collection<ContentChannel> {
        val result = ArrayList<ContentChannel>(channels.size)

        for (contentChannel in channels) {
            result.add(transform(contentChannel))
        }

        return result
    }
}
