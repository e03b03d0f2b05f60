/*
 * Loads one native ad for the reward unit id from PedometerConfig and publishes the outcome
 * through two LiveData fields, one for the ad and one for the error. The loader is built once per
 * ViewModel, and each loadAd call starts a new request on it. The getters hand out the mutable
 * LiveData objects themselves.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class PedometerRewardBottomSheetViewModel @Inject constructor(
    pedometerConfig: PedometerConfig,
) : ViewModel() {
    val TAG: String = "RewardBottomSheetVM"
    private val nativeAdLiveData: MutableLiveData<NativeAd> = MutableLiveData()
    private val nativeAdLoader =
        NativeAdLoader(pedometerConfig.rewardUnitId)
    private val nativeAdErrorLiveData: MutableLiveData<AdError> = MutableLiveData()

    /**
     * Observers get the latest loaded ad again when they resubscribe.
     */
    fun getNativeAd(): MutableLiveData<NativeAd> = nativeAdLiveData

    fun getNativeAdError(): MutableLiveData<AdError> = nativeAdErrorLiveData

    /**
     * Both callbacks use LiveData.setValue, which must run on the main thread.
     */
    fun loadAd() {
        nativeAdLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                nativeAdLiveData.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                // A later success does not clear this, so the last error stays here.
                nativeAdErrorLiveData.value = error
                BuzzLog.e(TAG, "Fail to load pedometer bottom sheet ad: ${error.localizedMessage}")
            }
        })
    }

}
