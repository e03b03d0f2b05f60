package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPlayTimeDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class VideoPlayTimeDataSourceRetrofit @Inject constructor(
    private val videoEventServiceApi: VideoEventServiceApi
) : VideoPlayTimeDataSource {
    override fun sendPlayTime(request: VideoPlayTimeRequest): Single<Response<Void?>> =
        videoEventServiceApi.postToUrlWithRequestBody(
            request.url,
            hashMapOf<String?, String?>("session_id" to request.sessionId, "play_time" to request.playTimeInSecond.toString())
        )
}
