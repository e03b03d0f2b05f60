package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context

/**
 * A preview that shows the unit's custom message and its icon.
 */
abstract class PopCustomMessageView(context: Context) : PopMessageView(context) {
    private var message: String? = null

    fun setMessage(message: String?) {
        this.message = message
        updateView(message, durationInSeconds)
    }

    fun loadIcon(iconUrl: String?) {
        updateIcon(iconUrl)
    }

    override fun updateView(seconds: Int) {
        updateView(message, seconds)
    }

    abstract fun updateIcon(iconUrl: String?)

    abstract fun updateView(message: String?, remainSeconds: Int)
}
