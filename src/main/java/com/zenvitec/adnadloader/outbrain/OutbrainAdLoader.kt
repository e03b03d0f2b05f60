/*
 * Turns Outbrain's callback-based recommendation fetch into an RxJava Single that emits a renderer
 * for one recommendation. A successful response with a non-empty list becomes an OutbrainRenderer.
 * A null or empty response, or a reported failure, becomes an IllegalStateException.
 */
package com.zenvitec.adnadloader.outbrain

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import recommend.sdk.core.model.RecommendationsResponse
import recommend.widget.WidgetId
import recommend.widget.RecommendationsListener
import com.fentario.OBSDK.Outbrain
import javax.inject.Inject
import io.reactivex.Single

/**
 * Each call to createRenderer starts a fresh request through Outbrain.fetchRecommendations with
 * the injected obRequest; nothing is cached between subscriptions.
 */
class OutbrainAdLoader @Inject constructor(
    private val obRequest: WidgetId
) : SdkAdLoader {
    override fun createRenderer(): Single<SdkRenderer> = Single.create { emitter ->
        Outbrain.fetchRecommendations(obRequest, object : RecommendationsListener {
            override fun onOutbrainRecommendationsSuccess(response: RecommendationsResponse?) {
                // Callbacks that arrive after the subscriber has disposed are dropped, so nothing
                // is emitted to a disposed emitter.
                if (!emitter.isDisposed) {
                    if (response == null ||
                        response.all == null ||
                        response.all.size == 0
                        ) {
                        emitter.onError(IllegalStateException("Failure to load Outbrain Ad, empty response"))
                    } else {
                        // Only the first entry of response.all is used, and any further
                        // recommendations are discarded.
                        val recommendation = response.all[0]
                        emitter.onSuccess(OutbrainRenderer(recommendation))
                    }
                }
            }

            override fun onOutbrainRecommendationsFailure(ex: Exception?) {
                if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("Failure to load Outbrain Ad, $ex"))
                }
            }
        })
    }
}
