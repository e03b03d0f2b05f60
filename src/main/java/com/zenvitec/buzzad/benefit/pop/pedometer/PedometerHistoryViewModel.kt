package com.zenvitec.buzzad.benefit.pop.pedometer

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.PopTutorialActivity
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.DailyStep
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The step history screen: today's steps, the last 7 and 30 days as charts and totals, and the
 * screen's ad.
 */
class PedometerHistoryViewModel @Inject constructor(
    private val pedometerConfig: PedometerConfig,
    private val popEventTracker: PopEventTracker,
    @PopUnitId private val unitId: String
) : ViewModel() {

    @Inject
    lateinit var pedometerStateUseCase: PedometerStateUseCase

    val step = MutableLiveData<Long>(BuzzAdPopPedometer.getStepCount())
    val stepHistoryWeek = MutableLiveData<List<DailyStep>>()
    val stepHistoryMonth = MutableLiveData<List<DailyStep>>()
    val stepCountWeek = MutableLiveData<Long>()
    val stepCountMonth = MutableLiveData<Long>()
    val nativeAd = MutableLiveData<NativeAd>()
    val nativeAdError = MutableLiveData<AdError>()

    private val nativeAdLoader = NativeAdLoader(pedometerConfig.rewardUnitId)
    private val disposables = CompositeDisposable()

    init {
        disposables.add(com.zenvitec.lib.rxbus.RxBus.register(PedometerStepEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                step.value = it.count.toLong()
                stepHistory
            }, { BuzzLog.e(TAG, it) }))
        stepHistory
    }

    /**
     * Reading it loads the last 7 and 30 days into the charts and totals.
     */
    val stepHistory: Unit
        get() {
            BuzzAdPopPedometer.getStepHistory(30, object : BuzzPedometer.OnStepHistoryListener {
                override fun onSuccess(stepHistory: List<DailyStep>) {
                    val week = stepHistory.takeLast(7)
                    stepHistoryMonth.value = stepHistory
                    stepHistoryWeek.value = week
                    stepCountMonth.value = stepHistory.sumOf { it.step }
                    stepCountWeek.value = week.sumOf { it.step }
                }
            })
        }

    fun loadAd() {
        nativeAdLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PedometerHistoryViewModel.nativeAd.value = nativeAd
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

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "PedometerHistoryVM"
    }
}
