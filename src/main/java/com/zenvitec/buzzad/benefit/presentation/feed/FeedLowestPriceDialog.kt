/*
 * Shows a frameless dialog with no dimming behind it that closes when its background or close
 * button is tapped.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

class FeedLowestPriceDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same style resource also serves as the window animation style in onStart.
        setStyle(STYLE_NO_FRAME, R.style.FeedLowestPriceDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bzv_dialog_feed_lowest_price, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is built, so its attributes are changed
        // here; writing them back applies the zero dim, which keeps the content behind undimmed.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.0f
            window.attributes = layoutParams
            window.setWindowAnimations(R.style.FeedLowestPriceDialog)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissing with state loss allowed keeps a tap after the state is saved from throwing; a
        // view missing from the layout just gets no listener.
        requireView().findViewById<ConstraintLayout>(R.id.backgroundLayout)?.setOnClickListener { dismissAllowingStateLoss() }
        requireView().findViewById<TextView>(R.id.closeButton)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        const val TAG = "om.zenvitec.buzzad.benefit.presentation.feed.FeedLowestPriceDialog"
    }
}
