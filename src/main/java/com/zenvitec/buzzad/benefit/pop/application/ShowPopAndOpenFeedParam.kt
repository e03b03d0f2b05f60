/*
 * Carries an optional event session and URI for showing a pop and opening the feed.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.net.Uri

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession

data class ShowPopAndOpenFeedParam(
    val popEventSession: PopEventSession? = null,
    val uri: Uri? = null,
)
