/*
 * Holds one process-wide instance that carries the injected config, core and a replaceable
 * launcher. init must run before getInstance, and only the first init call takes effect.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.Launcher
import javax.inject.Inject

class BuzzAdBenefitBase(val benefitBaseComponent: BuzzAdBenefitBaseComponent) {

    @Inject
    lateinit var config: BuzzAdBenefitConfig
    @Inject
    lateinit var core: BuzzAdBenefitCore
    var launcher: Launcher = DefaultLauncher()

    init {
        // Injection runs during construction, so config and core are set before any caller can
        // obtain the instance.
        this.benefitBaseComponent.inject(this)
    }

    companion object {
        private lateinit var instance: BuzzAdBenefitBase

        @JvmStatic
        fun init(buzzAdBenefitBaseComponent: BuzzAdBenefitBaseComponent) {
            // Later calls are ignored, even with a different component.
            if (!::instance.isInitialized) {
                instance = BuzzAdBenefitBase(buzzAdBenefitBaseComponent)
            }
        }

        @JvmStatic
        fun getInstance(): BuzzAdBenefitBase {
            // Throws if getInstance is called before any init.
            if (!::instance.isInitialized) {
                throw IllegalStateException("BuzzAdBenefitBase is not initialized")
            }
            return instance
        }
    }
}
