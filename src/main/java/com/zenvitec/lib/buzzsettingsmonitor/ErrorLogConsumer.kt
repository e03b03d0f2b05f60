/*
 * Shared RxJava error callback that logs each Throwable under the SettingsMonitor tag for
 * SettingsMonitor.run.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer {
    val LOG_ERROR = Consumer<Throwable> { throwable ->
        BuzzLog.e("SettingsMonitor", throwable)
    }
}
