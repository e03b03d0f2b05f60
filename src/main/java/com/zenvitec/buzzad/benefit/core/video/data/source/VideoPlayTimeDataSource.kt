package com.zenvitec.buzzad.benefit.core.video.data.source

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoPlayTimeDataSource {
    fun sendPlayTime(request: VideoPlayTimeRequest): Single<Response<Void?>>
}
