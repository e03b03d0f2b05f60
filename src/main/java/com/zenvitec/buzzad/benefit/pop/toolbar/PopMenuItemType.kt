package com.zenvitec.buzzad.benefit.pop.toolbar

/**
 * The toolbar items that can carry a notification dot.
 */
enum class PopMenuItemType {
    Potto,
    Pedometer
}
