package com.zenvitec.buzzscreen.sdk.tracker.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.tracker.data.model.SendSimpleEventParams
import com.zenvitec.buzzscreen.sdk.tracker.network.EventHttpClient
import javax.inject.Inject
import l.b.b
import l.b.c0.g_2
import l.b.f
import l.b.i0.a
import o.r

class EventDataSourceRetrofit @Inject constructor(
    private val eventHttpClient: EventHttpClient,
    private val paramsBuilder: ParamsBuilder
): EventDataSource {

    /**
     * Params are built eagerly, before subscription, so a build failure throws to the caller
     * instead of failing the stream.
     */
    override fun sendSimpleEvent(sendSimpleEventParams: SendSimpleEventParams): b =
        eventHttpClient.sendSimpleEvent(
            paramsBuilder.build(sendSimpleEventParams)
        )
            .y(a.b())
            .m(ResponseChecker)

    // Fails the completable when the response is not successful
    private object ResponseChecker : g_2<r<Void>, f> {

        // Any unsuccessful status becomes an error whose message is responseRaw.f(); success maps
        // to b.d() without reading the body.
        override fun apply(responseRaw: r<Void>): f {
            if (!responseRaw.e()) {
                throw Exception(responseRaw.f())
            }

            return b.d()
        }

    }
}
