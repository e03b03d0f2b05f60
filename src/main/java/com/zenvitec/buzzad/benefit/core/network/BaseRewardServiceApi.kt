package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.reward.data.model.BaseRewardResponse
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The daily base reward of a unit: how much is still available, and the claim.
 */
interface BaseRewardServiceApi {
    @GET("api/benefit/base-rewards")
    fun getBaseReward(@QueryMap params: Map<String, String>): Single<BaseRewardResponse>

    @FormUrlEncoded
    @POST("api/benefit/base-rewards")
    fun postBaseReward(@FieldMap params: Map<String, String>): Single<BaseRewardResponse>
}
