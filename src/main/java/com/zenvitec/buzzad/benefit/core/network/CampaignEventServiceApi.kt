package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.ad.domain.model.RewardResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Event tracking urls (given whole by the server) and the reward calls of ad events.
 */
interface CampaignEventServiceApi {
    @GET
    fun requestEventUrl(@Url url: String): Single<Response<Void>>

    @FormUrlEncoded
    @POST("api/benefit/rewards")
    fun postReward(@FieldMap params: Map<String, String>): Single<RewardResponse>

    @GET
    fun checkConversion(@Url url: String): Single<RewardResponse>
}
