package com.zenvitec.adnadloader

/**
 * The banner provider of the network the load data names; null when that network's SDK is not
 * in the build (AdFit, Five and Igaworks are not).
 */
class SdkBannerProviderFactory {
    fun create(adnAdLoadData: AdnAdLoadData): SdkBannerProvider? = null
}
