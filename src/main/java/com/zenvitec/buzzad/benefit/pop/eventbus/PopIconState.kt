package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * What the pop icon is asked to do: dock again, move out of the way while the content screen is
 * open, or close.
 */
enum class PopIconState {
    COLLAPSE,
    HIDE,
    CLOSE
}
