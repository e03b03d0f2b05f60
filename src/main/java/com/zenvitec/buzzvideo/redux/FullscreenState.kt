package com.zenvitec.buzzvideo.redux

/**
 * isExpanded: a landscape video shown above the landing page was expanded to fill the screen.
 */
data class FullscreenState(
    val isExpanded: Boolean = false
)
