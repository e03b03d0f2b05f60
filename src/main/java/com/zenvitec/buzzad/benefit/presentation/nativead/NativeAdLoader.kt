package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException

/**
 * Loads the native ads of one unit. loadAd gives the first ad, loadAds all of them; no ad at all
 * is an EMPTY_RESPONSE error.
 */
class NativeAdLoader(private val unitId: String) {

    interface OnAdLoadedListener {
        fun onAdLoaded(nativeAd: NativeAd)
        fun onLoadError(error: AdError)
    }

    interface OnAdsLoadedListener {
        fun onAdsLoaded(nativeAds: Collection<@JvmSuppressWildcards NativeAd>)
        fun onLoadError(error: AdError)
    }

    private val adsLoader: AdsLoader by lazy { AdsLoader(unitId) }

    fun loadAd(listener: OnAdLoadedListener) {
        loadAds(object : OnAdsLoadedListener {
            override fun onAdsLoaded(nativeAds: Collection<NativeAd>) {
                listener.onAdLoaded(nativeAds.first())
            }

            override fun onLoadError(error: AdError) {
                listener.onLoadError(error)
            }
        }, NativeAdLoaderParams.Builder().count(1).build())
    }

    fun loadAds(listener: OnAdsLoadedListener, params: NativeAdLoaderParams) {
        adsLoader.load(object : AdsLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(ads: Collection<Ad>) {
                if (ads.isEmpty()) {
                    listener.onLoadError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                } else {
                    listener.onAdsLoaded(ads.map { NativeAd(unitId, it) })
                }
            }

            override fun onError(exception: AdError) {
                listener.onLoadError(exception)
            }
        }, toRequestConfig(params))
    }

    private fun toRequestConfig(params: NativeAdLoaderParams): AdRequestConfig {
        val types = mutableListOf(AdType.NATIVE)
        if (params.imageTypesEnabled) types.addAll(listOf(AdType.IMAGE, AdType.VAST))
        if (params.sdkTypeEnabled) types.add(AdType.SDK)
        if (params.sdkBannerLargeTypeEnabled) types.add(AdType.BANNER_SDK)
        return AdRequestConfig.Builder()
            .supportedTypes(types)
            .count(params.count)
            .revenueTypes(params.revenueTypes)
            .cpsCategory(params.cpsCategory)
            .build()
    }
}
