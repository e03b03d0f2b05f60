package com.zenvitec.buzzscreen.sdk.tracker.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.tracker.data.model.SendSimpleEventParams
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
class EventDataSourceRetrofit @Inject constructor(
    private val eventHttpClient: EventHttpClient,
    private val paramsBuilder: ParamsBuilder
): EventDataSource {

    /**
     * Params are built eagerly, before subscription, so a build failure throws to the caller
     * instead of failing the stream.
     */
    override fun sendSimpleEvent(sendSimpleEventParams: SendSimpleEventParams): Completable =
        eventHttpClient.sendSimpleEvent(
            paramsBuilder.build(sendSimpleEventParams)
        )
            .subscribeOn(Schedulers.io())
            .flatMapCompletable(ResponseChecker)

    // Fails the completable when the response is not successful
    private object ResponseChecker : Function<Response<Void>, CompletableSource> {

        // Any unsuccessful status becomes an error whose message is responseRaw.message(); success maps
        // to Completable.complete() without reading the body.
        override fun apply(responseRaw: Response<Void>): CompletableSource {
            if (!responseRaw.isSuccessful) {
                throw Exception(responseRaw.message())
            }

            return Completable.complete()
        }

    }
}
