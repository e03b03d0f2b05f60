package com.zenvitec.buzzad.benefit.pop.potto

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.PopTutorialActivity
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoAdLoader
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lottery.LotteryUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The lottery screen: this week's ticket, the ad watched before each draw, and the draw of
 * today's number.
 */
class PottoViewModel @Inject constructor(
    private val config: PottoConfig,
    private val lotteryUseCase: LotteryUseCase,
    private val stateUseCase: PottoStateUseCase,
    private val mapper: PottoMapper,
    @PottoAdLoader private val adLoader: NativeAdLoader,
    @PopUnitId private val unitId: String
) : ViewModel() {

    val potto = MutableLiveData<Potto>()
    val nativeAd = MutableLiveData<NativeAd>()
    val nativeAdError = MutableLiveData<AdError?>()
    val pottoError = MutableLiveData<Throwable?>()
    val drawPottoError = MutableLiveData<Throwable?>()
    val drawnNumber: MutableLiveData<Int>? = MutableLiveData()

    val titleResId: Int
        get() = config.titleResId

    val placeHolderClass: Class<out PottoPlaceHolder>
        get() = config.placeHolderClass

    private val handler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()

    fun fetchLotteryTicket() {
        disposables.add(lotteryUseCase.getLottery()
            .map { mapper.transform(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.potto.value = it }, {
                BuzzLog.e(TAG, it)
                pottoError.value = it
            }))
    }

    /**
     * Loads the ad whose watching gives today's draw.
     */
    fun load() {
        adLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PottoViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                nativeAdError.value = error
            }
        })
    }

    /**
     * Draws today's number after [delayMillis]; the number drawn is the one the new ticket has
     * where the old one had none.
     */
    @JvmOverloads
    fun draw(delayMillis: Long = 0L) {
        val current = this.potto.value ?: return
        handler.postDelayed({
            disposables.add(lotteryUseCase.draw(current.lotteryId)
                .map { mapper.transform(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ drawn ->
                    this.potto.value = drawn
                    drawn.items.indices
                        .firstOrNull { drawn.items[it].number != null && current.items.getOrNull(it)?.number == null }
                        ?.let { drawnNumber?.value = drawn.items[it].number }
                }, {
                    BuzzLog.e(TAG, it)
                    drawPottoError.value = it
                }))
        }, delayMillis)
    }

    fun savePottoOpen() {
        stateUseCase.savePottoOpen()
    }

    fun navigateToTutorial(activity: Activity, popEventSession: PopEventSession?) {
        activity.startActivity(
            Intent(activity, PopTutorialActivity::class.java)
                .putExtra(PopTutorialActivity.KEY_TUTORIAL_URL, config.tutorialUrl)
        )
    }

    override fun onCleared() {
        handler.removeCallbacksAndMessages(null)
        disposables.clear()
    }

    companion object {
        private const val TAG = "PottoViewModel"
    }
}
