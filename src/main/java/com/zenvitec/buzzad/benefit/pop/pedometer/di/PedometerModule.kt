/*
 * Supplies the pedometer feature's configuration and registers its three view models in a Dagger
 * map keyed by class. The config is read from the global benefit config as the PopConfig of the
 * unit id bound under @PopUnitId. Resolution fails when that config or its pedometer part is
 * absent. The nested abstract module adds each view model to a ViewModel multibinding map, so each
 * can be looked up by its ViewModelKey class.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer.di

import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryViewModel
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerRewardBottomSheetViewModel
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel
import com.zenvitec.dagger.base.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
object PedometerModule {
    @Provides
    fun providePedometerConfig(@PopUnitId popUnitId: String) : PedometerConfig {
        val unitConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(
            popUnitId,
            PopConfig::class.java
        )
        // Two cases end here with IllegalStateException: no PopConfig for the unit, and a
        // PopConfig without pedometerConfig. So any injection that needs PedometerConfig fails at
        // provision time instead of later.
        if (unitConfig?.pedometerConfig == null) {
            throw IllegalStateException("Add PopConfig to BuzzAdBenefit" +
                    " and pedometer unit id must not be null to use Pedometer module")
        }
        // The null case was rejected just above, so the !! only restates that check.
        return unitConfig.pedometerConfig!!
    }

    @Module
    internal abstract class PedometerBindingModule {
        @Binds
        @IntoMap
        @ViewModelKey(PedometerViewModel::class)
        abstract fun providePedometerViewModel(viewModel: PedometerViewModel) : ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(PedometerRewardBottomSheetViewModel::class)
        abstract fun providePedometerRewardBottomSheetViewModel(viewModel: PedometerRewardBottomSheetViewModel) : ViewModel

        @Binds
        @IntoMap
        @ViewModelKey(PedometerHistoryViewModel::class)
        abstract fun providePedometerHistoryViewModel(viewModel: PedometerHistoryViewModel) : ViewModel
    }
}
