package com.zenvitec.lib.buzzsettingsmonitor

import io.reactivex.functions.Predicate
import kotlin.jvm.internal.Ref

/**
 * Lets ticks through only until a check has succeeded.
 */
internal class SettingsCheckFilter(private val stopped: Ref.BooleanElement) : Predicate<Long> {
    override fun test(aLong: Long): Boolean {
        return !stopped.element
    }
}
