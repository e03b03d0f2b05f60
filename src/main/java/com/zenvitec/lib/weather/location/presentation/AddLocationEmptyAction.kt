/*
 * Shared do-nothing completion callback for the add-location subscription in the search result
 * adapter.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Action

internal class AddLocationEmptyAction private constructor(): Action {
    companion object {
        val instance = AddLocationEmptyAction()
    }

    override fun run() {
    }
}
