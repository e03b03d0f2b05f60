/*
 * Logs stream errors under the repository's tag and serves as the error callback of the config
 * update subscription.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class ErrorLogger : Consumer<Throwable> {
    companion object {
        const val TAG = "ConfigRepositoryImpl"
        val instance = ErrorLogger()
    }

    override fun accept(e: Throwable) {
        BuzzLog.e(TAG, e)
    }
}
