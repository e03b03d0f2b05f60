package com.zenvitec.buzzad.benefit.presentation.click

/**
 * What a click on a campaign does before the campaign opens (for example a login first).
 */
interface ClickCommand {
    fun execute()
}
