package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class VideoDataSourceRetrofit @Inject constructor(
    private val videoEventServiceApi: VideoEventServiceApi
) : VideoDataSource {
    override fun fetchVideo(videoRequest: VideoRequest): Single<out Response<out VideoAd?>> =
        if (videoRequest.type == Creative.Type.VAST) videoEventServiceApi.fetchVastVideo(videoRequest.url)
        else videoEventServiceApi.fetchDirectVideo(videoRequest.url)
}
