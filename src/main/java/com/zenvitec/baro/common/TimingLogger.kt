/*
 * Keeps a start and end wall-clock time in milliseconds, both zero until markStart or markEnd
 * records the current time.
 */
package com.zenvitec.baro.common

open class TimingLogger {
    // Epoch milliseconds
    var startTime: Long
        private set
    var endTime: Long
        private set

    init {
        startTime = 0
        endTime = 0
    }

    open fun markStart() {
        startTime = System.currentTimeMillis()
    }

    open fun markEnd() {
        endTime = System.currentTimeMillis()
    }
}
