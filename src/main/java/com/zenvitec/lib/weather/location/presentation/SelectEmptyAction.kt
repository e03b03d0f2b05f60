/*
 * Do-nothing completion callback for selecting a location from the saved list.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Action

internal class SelectEmptyAction private constructor(): Action {
    companion object {
        val instance = SelectEmptyAction()
    }

    override fun run() {
    }
}
