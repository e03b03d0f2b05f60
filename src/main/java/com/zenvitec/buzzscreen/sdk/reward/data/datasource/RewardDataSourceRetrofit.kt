/*
 * Posts rewards through Retrofit. ParamsBuilder flattens the params into a map, RewardHttpClient
 * sends it on the io scheduler, and ResponseChecker reduces the HTTP response to a Completable.
 */
package com.zenvitec.buzzscreen.sdk.reward.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.reward.data.model.PostRewardParams
import com.zenvitec.buzzscreen.sdk.reward.network.RewardHttpClient

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class RewardDataSourceRetrofit @Inject constructor(
    private val rewardHttpClient: RewardHttpClient,
    private val paramsBuilder: ParamsBuilder
) : RewardDataSource {

    // Turns an unsuccessful HTTP response into an error
    private object ResponseChecker : Function<Response<Void>, CompletableSource> {
        /**
         * A stateless singleton shared by every call. A Retrofit Response does not fail on non-2xx
         * statuses, so without this check an error response would complete normally.
         */
        @Throws(Exception::class)
        override fun apply(responseRaw: Response<Void>): CompletableSource {
            if (responseRaw.isSuccessful) {
                return Completable.complete()
            } else {
                // The HTTP status message becomes the error message, delivered through the
                // Completable's onError.
                throw Exception(responseRaw.message())
            }
        }
    }

    override fun postReward(postRewardParams: PostRewardParams): Completable {

        // The map is built as soon as postReward is called, before anything subscribes.
        val params = paramsBuilder.build(postRewardParams)
        return rewardHttpClient
            .postReward(params)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable(
                ResponseChecker
            )
    }
}
