package com.zenvitec.adnadloader.adfit

import android.view.View
import com.zenvitec.adnadloader.AdnViewBinder

/**
 * The CTA view is not one of the views AdFit binds, so a tap on it is passed on as a tap on the
 * ad's title, which AdFit handles as the ad's click.
 */
internal class CtaClickListener(private val binder: AdnViewBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        binder.titleTextView.performClick()
    }
}
