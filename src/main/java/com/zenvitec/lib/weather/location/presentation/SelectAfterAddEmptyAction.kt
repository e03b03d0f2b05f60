/*
 * Do-nothing completion callback for the select call made after a search result is added.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Action

internal class SelectAfterAddEmptyAction : Action {
    companion object {
        val instance = SelectAfterAddEmptyAction()
    }

    override fun run() {
    }
}
