package com.zenvitec.adnadloader

import android.view.View

/** Told when the user clicks an ad an SDK rendered. */
interface SdkAdClickListener {
    fun onAdClicked(view: View)
}
