/*
 * Retrofit interface posting a reward as form-encoded fields to the relative rewards path,
 * yielding the raw HTTP response.
 */
package com.zenvitec.buzzscreen.sdk.reward.network

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
interface RewardHttpClient {
    @FormUrlEncoded
    @POST("rewards")
    fun postReward(@FieldMap paramsMap: Map<String, String?>): Single<Response<Void>>
}
