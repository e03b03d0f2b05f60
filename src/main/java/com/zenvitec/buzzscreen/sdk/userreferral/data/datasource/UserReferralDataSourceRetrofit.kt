/*
 * Implements the referral data source on top of the Retrofit client. Each call is subscribed on
 * the io scheduler, and its raw HTTP response goes through a private mapper object. A successful
 * response becomes a value or completion, and any other response becomes an error carrying the
 * response message.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.datasource

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity
import com.zenvitec.buzzscreen.sdk.userreferral.network.UserReferralHttpClient

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

internal class UserReferralDataSourceRetrofit @Inject constructor(
    private val userReferralHttpClient: UserReferralHttpClient
): UserReferralDataSource {
    /**
     * subscribeOn puts the request on io threads, and the mapper then runs on whichever thread
     * delivers the response.
     */
    override fun getUser(userId: Int): Single<UserEntity> {
        return userReferralHttpClient.getUser(userId)
            .subscribeOn(Schedulers.io())
            .flatMap(UserResponseMapper)
    }

    override fun postUserReferral(userId: Int, referrerCode: String): Completable {
        return userReferralHttpClient.postUserReferral(userId, referrerCode)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable(VoidResponseMapper)
    }

    private object UserResponseMapper: Function<Response<UserEntity>, Single<UserEntity>> {
        override fun apply(it: Response<UserEntity>): Single<UserEntity> {
            val body = it.body()
            // Both conditions are required, so a successful status with a null body also ends in
            // an error.
            if (it.isSuccessful && body != null) {
                return Single.just(body)
            } else {
                // An exception thrown inside flatMap's function is delivered by RxJava as onError
                // on the returned Single rather than escaping to the caller.
                throw Throwable(it.message())
            }
        }
    }

    private object VoidResponseMapper: Function<Response<Void>, Completable> {
        override fun apply(it: Response<Void>): Completable {
            // The body is never read, so only the status decides the outcome.
            if (it.isSuccessful) {
                return Completable.complete()
            } else {
                throw Throwable(it.message())
            }
        }
    }
}
