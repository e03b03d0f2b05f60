/*
 * Wraps the AdFit native ad loader's callback in an RxJava Single. The Single holds the AdFit
 * renderer on success or an error carrying the SDK error code. Both callbacks check disposal
 * first, so a subscriber that has gone away receives nothing.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import javax.inject.Inject
import io.reactivex.Single

class AdFitAdLoader @Inject constructor(
        private val request: AdFitNativeAdRequest,
        private val loader: AdFitNativeAdLoader
) : SdkAdLoader {

    override fun createRenderer(): Single<SdkRenderer> {
        // Single.create is lazy, so loadAd runs once for each subscription, not when
        // createRenderer is called.
        return Single.create { emitter ->
            loader.loadAd(request, object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoadError(errorCode: Int) {
                    if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
                    }
                }

                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(AdFitRenderer(binder))
                    }
                }
            })
        }
    }
}
