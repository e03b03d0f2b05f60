/*
 * Supplies the Potto feature's dependencies. The PottoConfig is looked up from the PopConfig
 * registered for the pop unit id. The native ad loader is built from that config's unit id, so the
 * config provider must succeed before the loader can be made. A separate Retrofit instance, tagged
 * LotteryHttpClient, targets the lottery base URL, and the nested abstract class keys
 * PottoViewModel into a ViewModel map.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.dagger.base.ViewModelKey
import com.zenvitec.lottery.di.LotteryHttpClient
import retrofit2.Retrofit

object PottoModule {

    @PottoAdLoader
    fun providePottoAdLoader(pottoConfig: PottoConfig): NativeAdLoader {
        return NativeAdLoader(pottoConfig.unitId)
    }

    @LotteryHttpClient
    fun provideLotteryRetrofit(context: Context): Retrofit {
        return RetrofitFactory.create(context, BuzzAdBenefitCore.getLotteryUrl())
    }

    fun providePottoConfig(
        @PopUnitId popUnitId: String,
        config: BuzzAdBenefitConfig,
    ): PottoConfig {
        // A missing PopConfig for the unit and a null pottoConfig both end in the same
        // IllegalStateException, so anything needing PottoConfig fails at that point.
        return config.getUnitConfig(popUnitId, PopConfig::class.java)?.pottoConfig
            ?: throw IllegalStateException("Add PopConfig to BuzzAdBenefit and potto unit id must not be null to use Potto module")
    }

    abstract class PottoBindingModule {

        @ViewModelKey(PottoViewModel::class)
        abstract fun providePottoViewModel(viewModel: PottoViewModel): ViewModel
    }
}
