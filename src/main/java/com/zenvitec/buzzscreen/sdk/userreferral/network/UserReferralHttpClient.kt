/*
 * Declares the Retrofit endpoints that fetch a user record and post a referral code. Both are
 * keyed by an integer device id in the path and return RxJava Singles that wrap the raw Response.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.network

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface UserReferralHttpClient {
    @GET("users/{deviceId}")
    fun getUser(@Path("deviceId") deviceId: Int): Single<Response<UserEntity>>

    /**
     * The code is sent as a form-encoded body field named code. The Void body means callers can
     * only check the status and headers.
     */
    @FormUrlEncoded
    @POST("users/{deviceId}/referral")
    fun postUserReferral(@Path("deviceId") deviceId: Int, @Field("code") referralCode: String): Single<Response<Void>>
}
