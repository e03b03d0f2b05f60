package com.zenvitec.buzzad.benefit.core.video.domain.repository

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoRepository {
    fun fetchVideo(videoRequest: VideoRequest): Single<out Response<out VideoAd?>>
}
