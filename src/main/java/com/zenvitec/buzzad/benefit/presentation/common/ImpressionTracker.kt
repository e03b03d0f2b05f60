package com.zenvitec.buzzad.benefit.presentation.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports once that a view was shown: when at least [minVisibleRatio] of its area is on screen.
 */
class ImpressionTracker(
    private val view: View,
    private val minVisibleRatio: Float,
    private val listener: OnImpressListener
) {
    constructor(view: View, listener: OnImpressListener) : this(view, 0.5f, listener)

    interface OnImpressListener {
        fun onImpress(view: View)
    }

    var isImpressed = false
        private set

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        check()
        true
    }

    init {
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        view.post { check() }
    }

    private fun check() {
        if (isImpressed || !view.isShown || view.width == 0 || view.height == 0) return
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) return
        val ratio = visible.width().toFloat() * visible.height() / (view.width.toFloat() * view.height)
        if (ratio >= minVisibleRatio) {
            isImpressed = true
            destroy()
            listener.onImpress(view)
        }
    }

    fun destroy() {
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}
