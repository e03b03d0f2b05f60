/*
 * Predicate that lets interval ticks pass until the shared stopped flag is set, so takeWhile ends
 * the polling stream.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean

internal class SettingsCheckFilter(private val stopped: AtomicBoolean) : Predicate<Long> {
    override fun test(aLong: Long): Boolean {
        return !stopped.get()
    }
}
