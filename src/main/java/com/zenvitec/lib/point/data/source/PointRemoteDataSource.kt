/*
 * Fetches the balance and app config from the point service. Each is wrapped in a Single.create
 * that makes the service call on Schedulers.io() only when subscribed.
 */
package com.zenvitec.lib.point.data.source

import com.zenvitec.lib.point.data.mapper.AppConfigMapper
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.api.PointServiceApi
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

class PointRemoteDataSource(private val pointServiceApi: PointServiceApi, authToken: String) :
    PointDataSource {
    init {
        // These are registered once, as default headers on this pointServiceApi's client, and the
        // token is not stored as a field.
        pointServiceApi.apiClient.addDefaultHeader("accept-encoding", "identity")
        pointServiceApi.apiClient.addDefaultHeader("Authorization", "Bearer $authToken")
    }

    /**
     * Each read builds a new cold Single, and each subscription triggers its own request.
     */
    override val balance: Single<Int>
        get() = Single.create<Int> { emitter: SingleEmitter<Int> ->
            try {
                val response = pointServiceApi.balance
                emitter.onSuccess(response.amount.toInt())
            } catch (e: Exception) {
                // Failures from the call or the toInt() conversion are delivered as onError, and
                // only Exception is caught here.
                emitter.onError(e)
            }

        }.subscribeOn(Schedulers.io())

    override val appConfig: Single<PointAppConfig>
        get() = Single.create<PointAppConfig> { emitter: SingleEmitter<PointAppConfig> ->
            try {
                // A new mapper is made per emission, and failures in both the service call and the
                // mapping fall into the catch.
                val appConfig = AppConfigMapper().transformFrom(pointServiceApi.appConfig)
                emitter.onSuccess(appConfig)
            } catch (t: Throwable) {
                // In RxJava 2, onError after disposal is routed to RxJavaPlugins as undeliverable,
                // so the check skips that case.
                if (!emitter.isDisposed) emitter.onError(t)
            }
        }.subscribeOn(Schedulers.io())
}
