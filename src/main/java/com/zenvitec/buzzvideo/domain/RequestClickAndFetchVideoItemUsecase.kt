package com.zenvitec.buzzvideo.domain

import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.Single

/**
 * Sends the campaign's click and answers the [VideoItem] it returns.
 */
interface RequestClickAndFetchVideoItemUsecase {
    fun requestClickAndFetchVideoItem(
        position: Long,
        rawClickUrl: String,
        extraJsonString: String,
        payload: String
    ): Single<VideoItem>
}
