package com.zenvitec.buzzad.benefit.core.ad

import android.content.Context
import com.zenvitec.buzzad.benefit.FeatureConfig
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommand
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.click.ContinueCommand
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener

/**
 * The AD feature's set-up: whether ads are asked for anonymously, and what a click runs first
 * (by default nothing: the click goes on).
 */
class AdConfig(
    val isAnonymousUsecase: IsAnonymousUsecase = IsAnonymousUsecase(),
    val clickCommandFactory: ClickCommandFactory = ContinueClickCommandFactory
) : FeatureConfig {
    private object ContinueClickCommandFactory : ClickCommandFactory {
        override fun getClickCommand(continueListener: ContinueListener): ClickCommand = ContinueCommand(continueListener)

        override fun with(context: Context, unitId: String): ClickCommandFactory = this
    }
}
