/*
 * Base class for views built inside a given container that can be shown and hidden.
 */
package com.zenvitec.buzzvideo.components

import android.view.ViewGroup

abstract class UiView(val container: ViewGroup) {
    abstract fun getContainerId(): Int
    abstract fun show()
    abstract fun hide()
}
