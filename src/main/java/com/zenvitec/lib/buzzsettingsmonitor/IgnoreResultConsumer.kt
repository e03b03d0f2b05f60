/*
 * No-op onNext callback that discards the Boolean values emitted by SettingsMonitor.run.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import io.reactivex.functions.Consumer

internal object IgnoreResultConsumer {
    val IGNORE_RESULT = Consumer<Boolean> { }
}
