package com.zenvitec.adnadloader.outbrain

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import i.g.a.a.i_2
import recommend.widget.e
import recommend.widget.g_2
import i.g.a.f
import javax.inject.Inject
import l.b.u

/**
 * Each call to createRenderer starts a fresh request through f.a with the injected obRequest;
 * nothing is cached between subscriptions.
 */
class OutbrainAdLoader @Inject constructor(
    private val obRequest: e
) : SdkAdLoader {
    override fun createRenderer(): u<SdkRenderer> = u.d { emitter ->
        f.a(obRequest, object : g_2 {
            override fun onOutbrainRecommendationsSuccess(response: i_2?) {
                // A disposed subscriber may still get a late callback, so results are dropped
                // instead of emitted.
                if (!emitter.isDisposed) {
                    // Null or empty recommendation lists become an error, so subscribers never get
                    // a renderer without content.
                    if (response == null ||
                        response.a() == null ||
                        response.a().size == 0
                        ) {
                        emitter.onError(IllegalStateException("Failure to load Outbrain Ad, empty response"))
                    } else {
                        // Only the first recommendation is rendered; any others in the response
                        // are ignored.
                        val recommendation = response.a()[0]
                        emitter.onSuccess(OutbrainRenderer(recommendation as i.g.a.a.g_2))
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
