package com.zenvitec.adnadloader

import android.content.Context
import io.reactivex.Single

/**
 * Loads an ad through the SDK of the network the load data names. The networks' SDKs (AdFit,
 * Outbrain) are not part of this build, so every network answers no fill.
 */
class SdkRendererFactory(private val context: Context) {
    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> =
        Single.error(IllegalStateException("No SDK for ad network ${adnAdLoadData.adnNetwork}"))
}
