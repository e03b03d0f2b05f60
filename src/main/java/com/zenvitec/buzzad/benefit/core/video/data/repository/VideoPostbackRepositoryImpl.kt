package com.zenvitec.buzzad.benefit.core.video.data.repository

import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class VideoPostbackRepositoryImpl @Inject constructor(private val videoPostbackDataSource: VideoPostbackDataSource) : VideoPostbackRepository {
    override fun sendPostback(request: VideoPostbackRequest): Single<Response<Void?>> = videoPostbackDataSource.sendPostback(request)
}
