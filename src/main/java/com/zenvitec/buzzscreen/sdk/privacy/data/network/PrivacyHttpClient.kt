/*
 * Declares the Retrofit endpoints for the privacy policy resource: a GET that reads it using query
 * parameters, and a form-encoded POST to the same path using field parameters.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.network

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyResponseRaw
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

internal interface PrivacyHttpClient {
    companion object {
        const val PATH = "policies/privacy"
    }

    /**
     * Returning Response lets callers inspect the HTTP status, because Retrofit does not turn
     * non-2xx codes into errors here.
     */
    @GET(PATH)
    fun fetchPrivacyPolicy(
        @QueryMap params: @JvmSuppressWildcards Map<String, String>
    ): Single<Response<PrivacyPolicyResponseRaw>>

    /**
     * Completable discards any response body and reports only success or failure.
     */
    @FormUrlEncoded
    @POST(PATH)
    fun postPrivacyPolicy(
        @FieldMap params: @JvmSuppressWildcards Map<String, String>
    ): Completable
}
