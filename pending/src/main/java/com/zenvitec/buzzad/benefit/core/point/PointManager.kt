package com.zenvitec.buzzad.benefit.core.point

import android.annotation.SuppressLint

import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.model.PointAppConfig

import l.b.u
import l.b.c0.g_2

class PointManager(private val pointUseCase: PointUseCase) {
    /**
     * The subscription is never kept, so this load cannot be cancelled. The listener gets exactly
     * one of onPointLoaded or onError.
     */
    @SuppressLint("CheckResult")
    fun getBalance(listener: OnPointLoadedListener) {
        pointUseCase.balance.w({ t -> listener.onPointLoaded(t) }, { t -> listener.onError(t) })
    }

    fun isActivated(): u<Boolean> {
        return pointUseCase.isActivated
    }

    fun getBalance(): u<Int> {
        return pointUseCase.balance
    }

    fun getAppConfig(): u<BuzzAdPointConfig> = pointUseCase.appConfig.p(AppConfigMapper2)

    /**
     * Copies the three fields across in constructor order: minRedeemAmount, autoRedeem, pointRate.
     * Reordering them silently swaps values.
     */
    private object AppConfigMapper2: g_2<PointAppConfig, BuzzAdPointConfig> {
        override fun apply(t: PointAppConfig): BuzzAdPointConfig {
            return BuzzAdPointConfig(
                    t.minRedeemAmount,
                    t.autoRedeem,
                    t.pointRate
            )
        }
    }
}
