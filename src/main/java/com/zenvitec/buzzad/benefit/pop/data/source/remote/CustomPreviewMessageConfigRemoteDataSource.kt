package com.zenvitec.buzzad.benefit.pop.data.source.remote

import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CustomPreviewMessageConfigRemoteDataSource @Inject constructor(
    private val httpClient: CustomPreviewMessageHttpClient
) {
    fun fetchConfig(unitId: String): Single<CustomPreviewMessageConfig> =
        httpClient.getCustomPreviewMessageConfig(unitId).subscribeOn(Schedulers.io())
}
