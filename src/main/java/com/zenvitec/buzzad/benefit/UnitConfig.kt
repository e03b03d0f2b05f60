package com.zenvitec.buzzad.benefit

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * The set-up of one ad unit (pop, feed, native...) handed to BuzzAdBenefitConfig. onInitialized
 * runs once the SDK is initialized; a unit's launcher, if any, replaces the default one for it.
 */
interface UnitConfig {
    val unitId: String
    val launcher: Launcher?

    fun onInitialized(context: Context)
}
