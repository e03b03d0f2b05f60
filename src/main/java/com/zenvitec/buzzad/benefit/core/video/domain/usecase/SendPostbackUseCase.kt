package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class SendPostbackUseCase @Inject constructor(private val videoPostbackRepository: VideoPostbackRepository) {
    fun execute(request: VideoPostbackRequest): Single<Response<Void?>> = videoPostbackRepository.sendPostback(request)
}
