package com.zenvitec.buzzad.benefit.core.video.data.repository

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class VideoRepositoryImpl @Inject constructor(private val videoDataSource: VideoDataSource) : VideoRepository {
    override fun fetchVideo(videoRequest: VideoRequest): Single<out Response<out VideoAd?>> = videoDataSource.fetchVideo(videoRequest)
}
