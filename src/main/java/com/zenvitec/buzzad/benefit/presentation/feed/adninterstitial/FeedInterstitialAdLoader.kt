/*
 * Wraps callback-based ad loaders in RxJava Singles for interstitial ads in the feed.
 * canLoadAdnAds reports whether either the AdFit or the Outbrain integration is present.
 * loadNativeAd and loadSdkAd turn NativeAdLoader and AdsLoader callbacks into one success or
 * error, dropping callbacks that arrive after disposal. The SDK paths stop waiting after five
 * seconds and deliver results on the Android main thread; the native path sets neither a timeout
 * nor schedulers.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkIntegrationChecker
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object FeedInterstitialAdLoader {
    fun canLoadAdnAds(): Boolean {
        val checker = SdkIntegrationChecker()
        return checker.hasAdFitIntegrated() || checker.hasOutbrainIntegrated()
    }

    fun loadNativeAd(unitId: String): Single<NativeAd> {
        // Nothing loads until subscription, and a result that arrives after the subscriber has
        // disposed is dropped rather than emitted.
        return Single.create(SingleOnSubscribe<NativeAd> { emitter ->
            NativeAdLoader(unitId).loadAd(object : NativeAdLoader.OnAdLoadedListener {
                override fun onAdLoaded(nativeAd: NativeAd) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(nativeAd)
                    }
                }

                override fun onLoadError(error: AdError) {
                    if (!emitter.isDisposed) {
                        emitter.onError(error)
                    }
                }
            })
        })
    }

    fun loadSdkAd(unitId: String): Single<Ad> {
        // Asks for exactly one ad, limited to the SDK type.
        val adRequestConfig = AdRequestConfig.Builder()
            .supportedTypes(listOf(AdType.SDK))
            .count(1)
            .build()
        return loadAdWithTimeout(unitId, adRequestConfig)
    }

    fun loadAdFromSdk(context: Context, creative: CreativeSdk): Single<SdkRenderer> {
        val sdkRendererFactory = SdkRendererFactory(context)
        // Fails with a TimeoutException if the renderer is not ready within 5000 ms; both success
        // and error are delivered on the main thread.
        return sdkRendererFactory.create(creative.adnAdLoadData)
            .timeout(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadAdWithTimeout(unitId: String, adRequestConfig: AdRequestConfig): Single<Ad> {
        // The load starts on an io thread because of subscribeOn; if neither callback fires within
        // 5000 ms the Single errors with a TimeoutException, and a later callback finds the
        // emitter disposed.
        return Single.create(SingleOnSubscribe<Ad> { emitter ->
            AdsLoader(unitId).load(object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(ads: Collection<Ad>) {
                    if (emitter.isDisposed) return
                    // An empty result becomes an EMPTY_RESPONSE error, so the Single never
                    // succeeds without an ad; when several ads come back only the first is
                    // emitted.
                    if (ads.isEmpty()) {
                        emitter.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                    } else {
                        emitter.onSuccess(ads.elementAt(0))
                    }
                }

                override fun onError(exception: AdError) {
                    if (emitter.isDisposed) return
                    emitter.onError(exception)
                }
            }, adRequestConfig)
        })
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
