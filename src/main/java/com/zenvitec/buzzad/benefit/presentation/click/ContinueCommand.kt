package com.zenvitec.buzzad.benefit.presentation.click

/** Goes straight on with the click. */
class ContinueCommand(private val continueListener: ContinueListener) : ClickCommand {
    override fun execute() {
        continueListener.onContinue()
    }
}
