package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand

/**
 * What the feed's opt-in button says and does: a tap runs the command that opts the user in and
 * shows the pop.
 */
abstract class OptInAndShowPopButtonHandler {
    private var command: OptInAndShowCommand? = null
    protected val optInAndShowCommand: OptInAndShowCommand? get() = command

    fun setOptInAndShowCommand(command: OptInAndShowCommand?) {
        this.command = command
    }

    abstract fun getOptInAndShowPopButtonText(context: Context): String

    open fun onOptInAndShowPopButtonClick(view: View) {
        optInAndShowCommand?.execute(view.context)
    }
}
