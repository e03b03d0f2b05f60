/*
 * Logs any Rx error at error level under FeedCampaignReporter's tag.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(th: Throwable) {
        BuzzLog.e(FeedCampaignReporter.TAG, th)
    }
}
