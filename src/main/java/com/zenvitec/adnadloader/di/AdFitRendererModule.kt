/*
 * Supplies the Dagger bindings for loading an AdFit native ad. The named Single<SdkRenderer> comes
 * from AdFitAdLoader, which is built from the loader and request provided here. Both of those are
 * created from the AdnAdLoadData bound in the subcomponent and are scoped to it, so one component
 * reuses a single loader and request.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.adfit.AdFitAdLoader
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import io.reactivex.Single

@Module
object AdFitRendererModule {

    /**
     * This qualifier name is shared with SdkRendererFactoryComponent to select the AdFit renderer.
     */
    const val ADFIT = "ADFIT"

    @Provides
    @Named(ADFIT)
    fun provideAdFitAdRenderer(adFitAdLoader: AdFitAdLoader): Single<SdkRenderer> {
        // This binding is unscoped, so each injection gets a new Single. The ad only loads when
        // that Single is subscribed.
        return adFitAdLoader.createRenderer()
    }

    @Provides
    @SdkRendererScope
    fun provideAdFitNativeAdLoader(context: Context, adnAdLoadData: AdnAdLoadData): AdFitNativeAdLoader {
        return AdFitNativeAdLoader.create(context, adnAdLoadData.placementId)
    }

    @Provides
    @SdkRendererScope
    fun provideAdFitNativeAdRequest(adnAdLoadData: AdnAdLoadData): AdFitNativeAdRequest {
        // Each optional setting maps one to one onto the AdFit enum, and a null setting leaves the
        // builder untouched. Example: ON_WIFI becomes WIFI_ONLY, while a null autoPlayPolicy keeps
        // the SDK default.
        return AdFitNativeAdRequest.Builder().run {
            adnAdLoadData.adInfoIconPosition?.run {
                when (this) {
                    AdnAdLoadData.AdInfoIconPosition.RIGHT_BOTTOM -> setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_BOTTOM)
                    AdnAdLoadData.AdInfoIconPosition.LEFT_BOTTOM -> setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_BOTTOM)
                    AdnAdLoadData.AdInfoIconPosition.LEFT_TOP -> setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_TOP)
                    AdnAdLoadData.AdInfoIconPosition.RIGHT_TOP -> setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                    else -> {
                        // other values keep the builder's default
                    }
                }
            }

            adnAdLoadData.autoPlayPolicy?.run {
                when (this) {
                    AdnAdLoadData.AutoPlayPolicy.DISABLED -> setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
                    AdnAdLoadData.AutoPlayPolicy.ON_WIFI -> setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
                    AdnAdLoadData.AutoPlayPolicy.ENABLED -> setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.ALWAYS)
                    else -> {
                        // other values keep the builder's default
                    }
                }
            }

            build()
        }
    }
}
