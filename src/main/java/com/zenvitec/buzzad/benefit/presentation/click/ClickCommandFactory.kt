package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context

/**
 * Chooses the command a click runs; with() gives a factory bound to a screen and unit.
 */
interface ClickCommandFactory {
    fun getClickCommand(continueListener: ContinueListener): ClickCommand

    fun with(context: Context, unitId: String): ClickCommandFactory
}
