package com.zenvitec.buzzscreen.sdk.feed.presentation.v1

import io.reactivex.functions.Action

/**
 * Shared no-op completion callback, so a new lambda is not allocated per report.
 */
internal object EmptyAction : Action {
    override fun run() {
        // Nothing to do on completion.
    }
}
