package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.di.AdFitRendererModule
import com.zenvitec.adnadloader.di.DaggerSdkRendererFactoryComponent
import com.zenvitec.adnadloader.di.OutbrainRendererModule
import io.reactivex.Single

/**
 * Loads an ad through the SDK of the network the load data names (AdFit, Outbrain), with the
 * renderers SdkRendererFactoryComponent builds; any other network answers no fill.
 */
class SdkRendererFactory(private val context: Context) {
    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val component = DaggerSdkRendererFactoryComponent.factory().create(context, adnAdLoadData)
        return when (adnAdLoadData.adnNetwork) {
            AdFitRendererModule.ADFIT -> component.adFitRenderer
            OutbrainRendererModule.OUTBRAIN -> component.outbrainRenderer
            else -> Single.error(IllegalStateException("No SDK for ad network ${adnAdLoadData.adnNetwork}"))
        }
    }
}
