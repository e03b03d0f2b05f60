package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class FetchVideoPlayTimeUseCase @Inject constructor(private val videoPlayTimeRepository: VideoPlayTimeRepository) {
    fun execute(request: VideoPlayTimeRequest): Single<Response<Void?>> = videoPlayTimeRepository.sendPlayTime(request)
}
