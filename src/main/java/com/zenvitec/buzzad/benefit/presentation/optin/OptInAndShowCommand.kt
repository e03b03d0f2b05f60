package com.zenvitec.buzzad.benefit.presentation.optin

import android.content.Context

/**
 * Asks the user to opt in to a feature (the pop) and shows it; isEnabled once opted in.
 */
interface OptInAndShowCommand {
    fun execute(context: Context)

    fun isEnabled(): Boolean
}
