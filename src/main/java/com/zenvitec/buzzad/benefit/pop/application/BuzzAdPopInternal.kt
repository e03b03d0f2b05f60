/*
 * Holds the pop feature's dependency graph. setComponent must come first, because getComponent
 * reads a lateinit field and throws UninitializedPropertyAccessException if it is unset. Pedometer
 * and potto subcomponents are built from it on first request and then cached.
 */
package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerComponent
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent

object BuzzAdPopInternal {
    private lateinit var popComponent: PopComponent
    private var pedometerComponent: PedometerComponent? = null
    private var pottoComponent: PottoComponent? = null

    @JvmStatic
    fun setComponent(popComponent: PopComponent) {
        this.popComponent = popComponent
    }

    @JvmStatic
    fun getComponent(): PopComponent {
        return popComponent
    }

    @JvmStatic
    fun getPedometerComponent(): PedometerComponent {
        // The cached subcomponent stays in place if setComponent later replaces the parent, and
        // creation is not locked.
        return pedometerComponent ?: getComponent().pedometerComponent().create().also {
            pedometerComponent = it
        }
    }

    @JvmStatic
    fun getPottoComponent(): PottoComponent {
        return pottoComponent ?: getComponent().pottoComponent().create().also {
            pottoComponent = it
        }
    }
}
