package com.zenvitec.buzzad.benefit.core.video.data.repository

import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class VideoPlayTimeRepositoryImpl @Inject constructor(private val videoPlayTimeDataSource: VideoPlayTimeDataSource) : VideoPlayTimeRepository {
    override fun sendPlayTime(request: VideoPlayTimeRequest): Single<Response<Void?>> = videoPlayTimeDataSource.sendPlayTime(request)
}
