package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context

/**
 * Registered under "BuzzAdBenefit" in com.zenvitec.dagger.base.Injection: gives the pop graph of a
 * unit.
 */
interface PopComponentProvider {
    fun getPopComponent(context: Context, unitId: String): PopComponent
}
