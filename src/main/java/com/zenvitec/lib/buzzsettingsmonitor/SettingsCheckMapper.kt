/*
 * Turns each polling tick into one check. If the activity is still alive and hasSet is true, it
 * sets the shared stop flag, launches the follow-up activity, emits true and completes; otherwise
 * it completes empty and polling goes on.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicBoolean

internal class SettingsCheckMapper(private var settingsMonitor: SettingsMonitor, private val stopped: AtomicBoolean) : Function<Long, Observable<Boolean>> {
    override fun apply(aLong: Long): Observable<Boolean> {
        return Observable.create { emitter ->
            val activity = settingsMonitor.wrActivity.get()

            // The activity is null once it has been garbage-collected; then every later tick also
            // does nothing until MAX_TRY_COUNT.
            if (activity != null && settingsMonitor.hasSet(activity)) {
                stopped.set(true)
                settingsMonitor.startActivity(activity)

                if (!emitter.isDisposed) {
                    emitter.onNext(stopped.get())
                }
            }

            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        }
    }

}
