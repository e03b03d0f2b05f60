package com.zenvitec.buzzad.benefit.pop.data.source.remote

import com.zenvitec.buzzad.benefit.pop.domain.model.CustomPreviewMessageConfig
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The server's custom preview message of a pop unit.
 */
interface CustomPreviewMessageHttpClient {
    @GET("pop/custom_preview_message")
    fun getCustomPreviewMessageConfig(@Query("unit_id") unitId: String): Single<CustomPreviewMessageConfig>
}
