/*
 * Shared do-nothing completion callback for the remove-location subscription in the saved
 * locations adapter.
 */
package com.zenvitec.lib.weather.location.presentation

import io.reactivex.functions.Action

internal class RemoveEmptyAction private constructor(): Action {
    companion object {
        val instance = RemoveEmptyAction()
    }

    override fun run() {
    }
}
