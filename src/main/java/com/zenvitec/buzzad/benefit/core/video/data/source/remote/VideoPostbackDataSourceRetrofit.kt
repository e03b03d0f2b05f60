package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.data.source.VideoPostbackDataSource
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Single
import retrofit2.Response
import javax.inject.Inject

class VideoPostbackDataSourceRetrofit @Inject constructor(
    private val videoEventServiceApi: VideoEventServiceApi
) : VideoPostbackDataSource {
    override fun sendPostback(request: VideoPostbackRequest): Single<Response<Void?>> =
        videoEventServiceApi.postToUrlWithFields(request.url, HashMap<String?, String?>(request.params))
}
