/*
 * Picks the presenter for an SDK creative by its network string: "ADFIT_NATIVE" gets
 * AdFitNativeAdPresenter, and any other value gets the plain SdkAdPresenter.
 */
package com.zenvitec.locker

import com.zenvitec.buzzcore.model.creative.CreativeSdk

class SdkAdPresenterFactory {
    fun create(
        creativeSdk: CreativeSdk
    ): SdkAdPresenter {
        return when (creativeSdk.network) {
            "ADFIT_NATIVE" -> AdFitNativeAdPresenter(
                creativeSdk
            )
            else -> SdkAdPresenter(creativeSdk)
        }
    }
}
