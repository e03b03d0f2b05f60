package com.zenvitec.buzzad.benefit.presentation.click

/**
 * Told to go on once a click has been handled.
 */
fun interface ContinueListener {
    fun onContinue()
}
