package com.zenvitec.buzzad.benefit.pop.pedometer

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopTutorialActivity
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.Milestone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The pedometer screen: today's steps and milestones as they change, switching the pedometer on
 * and off, claiming a reached milestone's points, and the screen's ad.
 */
class PedometerViewModel @Inject constructor(
    private val pedometerConfig: PedometerConfig,
    private val popEventTracker: PopEventTracker,
    @PopUnitId private val unitId: String
) : ViewModel() {

    @Inject
    lateinit var pedometerStateUseCase: PedometerStateUseCase

    val step = MutableLiveData<Long>(BuzzAdPopPedometer.getStepCount())
    val milestones = MutableLiveData<List<Milestone>>(BuzzAdPopPedometer.getMilestones())
    val showRequestRewardSuccessBottomSheet = MutableLiveData<Milestone>()
    val showRequestRewardErrorToast = MutableLiveData<Throwable>()
    val nativeAd = MutableLiveData<NativeAd>()
    val nativeAdError = MutableLiveData<AdError>()
    val activationFailure = MutableLiveData<Unit>()
    val showIntroInterstitialAd = MutableLiveData<Boolean>()

    private val nativeAdLoader = NativeAdLoader(pedometerConfig.rewardUnitId)
    private val disposables = CompositeDisposable()

    init {
        disposables.add(com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ step.value = it.count.toLong() }, { BuzzLog.e(TAG, it) }))
        disposables.add(RxBus.listen(PedometerMilestoneReachEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ milestones.value = it.milestones }, { BuzzLog.e(TAG, it) }))
        disposables.add(RxBus.listen(PedometerMilestoneUpdateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ milestones.value = it.milestones }, { BuzzLog.e(TAG, it) }))
    }

    val milestoneList: List<Milestone>
        get() = milestones.value ?: emptyList()

    val isActivated: Boolean
        get() = BuzzAdPopPedometer.isActivated()

    /**
     * In a pedometer pop the pedometer is the pop itself, so it cannot be switched off here.
     */
    val isPedometerPop: Boolean
        get() = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)?.popMode == PopConfig.PopMode.PEDOMETER_POP

    fun activate() {
        BuzzAdPopPedometer.activate(object : BuzzAdPopPedometer.OnActivationListener {
            override fun onSuccess() {
                showIntroInterstitialAd.value = true
            }

            override fun onPermissionNotReady() {
                activationFailure.value = Unit
            }

            override fun onSensorError() {
                activationFailure.value = Unit
            }
        })
    }

    fun deactivate() {
        BuzzAdPopPedometer.deactivate()
    }

    fun clearPedometerState() {
        pedometerStateUseCase.clearPedometerState()
    }

    /**
     * Claims the first reached milestone whose points are not taken yet.
     */
    fun requestReward() {
        val milestone = BuzzAdPopPedometer.getRewardableMilestone() ?: return
        BuzzAdPopPedometer.requestReward(milestone, object : BuzzPedometer.OnRewardResponseListener {
            override fun onSuccess(milestone: Milestone, point: Int) {
                milestones.value = BuzzAdPopPedometer.getMilestones()
                showRequestRewardSuccessBottomSheet.value = milestone
            }

            override fun onFailure(throwable: Throwable) {
                BuzzLog.e(TAG, throwable)
                showRequestRewardErrorToast.value = throwable
            }
        })
    }

    fun loadAd() {
        nativeAdLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PedometerViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                nativeAdError.value = error
            }
        })
    }

    fun navigateToTutorial(activity: Activity, tutorialUrl: String, popEventSession: PopEventSession?) {
        activity.startActivity(
            Intent(activity, PopTutorialActivity::class.java)
                .putExtra(PopTutorialActivity.KEY_TUTORIAL_URL, tutorialUrl)
        )
    }

    @JvmOverloads
    fun trackEvent(eventType: PopEventTracker.EventType, eventName: PopEventTracker.EventName, attributes: Map<String, Any>? = null) {
        popEventTracker.trackEvent(eventType, eventName, attributes)
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "PedometerViewModel"
    }
}
