package com.zenvitec.adnadloader

import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.adnadloader.di.AdFitRendererModule

/**
 * The banner provider of the network the load data names (AdFit); null for any other network,
 * whose name for the FIVE and IGAWorks providers the tree doesn't give.
 */
class SdkBannerProviderFactory {
    fun create(adnAdLoadData: AdnAdLoadData): SdkBannerProvider? =
        if (adnAdLoadData.adnNetwork == AdFitRendererModule.ADFIT) AdFitBannerProvider(adnAdLoadData) else null
}
