package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * A landing page shown as a fragment over the feed ("CardViewFragment"); it handles back itself
 * while it can go back.
 */
interface CardViewLandingFragment {
    /**
     * True when the back press was used by the landing page.
     */
    fun onBackPressed(): Boolean
}
