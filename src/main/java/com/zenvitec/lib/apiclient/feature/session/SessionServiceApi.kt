package com.zenvitec.lib.apiclient.feature.session

import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Opens a session for a user of an app: the server answers with the session key (the auth token
 * of later calls) and the user's device id.
 */
interface SessionServiceApi {
    @FormUrlEncoded
    @Headers("isAuthTokenRequired: false")
    @POST("api/sessions")
    fun createSession(@FieldMap params: Map<String, String>): Single<SessionEntity>
}
