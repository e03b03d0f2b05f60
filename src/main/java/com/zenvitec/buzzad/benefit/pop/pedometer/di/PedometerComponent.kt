package com.zenvitec.buzzad.benefit.pop.pedometer.di

import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheet

/**
 * The pedometer part of the pop graph.
 */
interface PedometerComponent {
    fun pedometerConfig(): PedometerConfig

    fun inject(fragment: PedometerFragment)

    fun inject(fragment: PedometerHistoryFragment)

    fun inject(sheet: PedometerRewardBottomSheet)

    interface Factory {
        fun create(): PedometerComponent
    }
}
