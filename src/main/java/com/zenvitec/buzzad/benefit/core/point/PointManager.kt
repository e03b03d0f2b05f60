/*
 * Wraps a PointUseCase so callers can read the point balance, the activation state and the app
 * config as Singles, or get the balance through a listener. The app config is converted into
 * BuzzAdPointConfig on the way out.
 */
package com.zenvitec.buzzad.benefit.core.point

import android.annotation.SuppressLint

import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.model.PointAppConfig

import io.reactivex.Single
import io.reactivex.functions.Function

class PointManager(private val pointUseCase: PointUseCase) {
    /**
     * The Disposable is not kept, which is why CheckResult is suppressed. A Single ends after one
     * signal, so the listener gets exactly one onPointLoaded or onError per call.
     */
    @SuppressLint("CheckResult")
    fun getBalance(listener: OnPointLoadedListener) {
        pointUseCase.balance.subscribe({ t -> listener.onPointLoaded(t) }, { t -> listener.onError(t) })
    }

    fun isActivated(): Single<Boolean> {
        return pointUseCase.isActivated
    }

    fun getBalance(): Single<Int> {
        return pointUseCase.balance
    }

    fun getAppConfig(): Single<BuzzAdPointConfig> = pointUseCase.appConfig.map(AppConfigMapper2)

    private object AppConfigMapper2: Function<PointAppConfig, BuzzAdPointConfig> {
        override fun apply(t: PointAppConfig): BuzzAdPointConfig {
            // The three fields are copied by position, so their order must match the
            // BuzzAdPointConfig constructor's parameters.
            return BuzzAdPointConfig(
                    t.minRedeemAmount,
                    t.autoRedeem,
                    t.pointRate
            )
        }
    }
}
