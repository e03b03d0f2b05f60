/*
 * Domain contract for loading channels by an ids string as a reactive collection.
 */
package com.zenvitec.buzzscreen.sdk.content.domain

import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import io.reactivex.Single

interface ContentV1Repository {
    fun fetchChannels(ids: String): Single<Collection<ContentChannel>>
}
