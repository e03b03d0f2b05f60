/*
 * Logs errors from the milestone-reach event subscription under the PedometerPopHeaderViewAdapter
 * tag, as an RxJava error consumer.
 */
package com.zenvitec.buzzad.benefit.pop

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object PedometerMilestoneReachErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.e("PedometerPopHeaderViewAdapter", e)
    }
}
