package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class FetchVideoUseCase @Inject constructor(private val videoRepository: VideoRepository) {
    fun execute(videoRequest: VideoRequest): Single<out Response<out VideoAd?>> = videoRepository.fetchVideo(videoRequest)
}
