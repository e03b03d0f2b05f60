/*
 * Implements the privacy data source over an HTTP client: each params object is turned into
 * request arguments by the params builder, sent on the RxJava IO scheduler, and, for fetches,
 * unwrapped from the Retrofit response into the policy entity. Posting returns the client's
 * Completable with only the scheduler added.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyEntity
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyResponseRaw
import com.zenvitec.buzzscreen.sdk.privacy.data.network.PrivacyHttpClient

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

internal class PrivacyDataSourceRetrofit @Inject constructor(
    private val privacyHttpClient: PrivacyHttpClient,
    private val paramsBuilder: ParamsBuilder,
) : PrivacyDataSource {
    // Emits the policy entity of a successful response, fails with the response message otherwise
    private class ResponseUnwrapper : Function<Response<PrivacyPolicyResponseRaw>, Single<PrivacyPolicyEntity>> {
        @Throws(Exception::class)
        override fun apply(responseRaw: Response<PrivacyPolicyResponseRaw>): Single<PrivacyPolicyEntity> {
            val response = responseRaw.body()
            // The null check lets the body be read without an assertion, so a successful status
            // with an empty body is treated as a failure.
            return if (responseRaw.isSuccessful && response != null) {
                Single.just(response.privacyPolicyEntity)
            } else {
                // Throwing inside the flatMap function makes RxJava emit the exception as the
                // Single's error, carrying the HTTP status message to subscribers.
                throw Exception(responseRaw.message())
            }
        }

        companion object {
            /**
             * The unwrapper holds no state, so every fetch shares this single instance.
             */
            val instance = ResponseUnwrapper()
        }
    }

    override fun fetchPrivacyPolicy(fetchPrivacyPolicyParams: FetchPrivacyPolicyParams): Single<PrivacyPolicyEntity> {
        // subscribeOn makes the request subscription happen on the IO scheduler, keeping network
        // work off the caller's thread.
        return privacyHttpClient.fetchPrivacyPolicy(paramsBuilder.build(fetchPrivacyPolicyParams))
            .subscribeOn(Schedulers.io())
            .flatMap(ResponseUnwrapper.instance)
    }

    override fun postPrivacyPolicy(postPrivacyPolicyParams: PostPrivacyPolicyParams): Completable {
        return privacyHttpClient.postPrivacyPolicy(paramsBuilder.build(postPrivacyPolicyParams))
            .subscribeOn(Schedulers.io())
    }
}
