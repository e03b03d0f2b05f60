/*
 * Reports an analytics event each time an activity resumes, classifying it by whether the
 * activity's class name falls inside the SDK package. It acts only after it is registered as
 * activity lifecycle callbacks on an Application. Every other lifecycle hook is a no-op, so resume
 * is the only trigger and a screen shown several times is reported on every resume.
 */
package com.zenvitec.buzzad.benefit.core.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenvitec.lib.BuzzLog

class DailyActiveUserCollector @JvmOverloads constructor(
  private val applicationEventTracker: ApplicationEventTracker = ApplicationEventTracker()
) : Application.ActivityLifecycleCallbacks {

  private val logTag = "DailyActiveUserCollector"
  /**
   * This is a prefix match, so any class in this package or its subpackages counts as an SDK
   * screen.
   */
  private val packageName: String = "com.zenvitec.buzzad.benefit"

  // Activities inside the SDK package count as SDK events, all others as publisher app events
  private fun resolveEventType(activityName: String): ApplicationEventTracker.EventType {
    return if (activityName.startsWith(packageName)) {
      ApplicationEventTracker.EventType.BUZZAD
    } else {
      ApplicationEventTracker.EventType.PUBLISHERAPP
    }
  }

  override fun onActivityResumed(activity: Activity) {
    // Exceptions raised while tracking are logged and swallowed rather than thrown out of the
    // lifecycle callback.
    try {
      // The fully qualified class name is both the classification key and the event name; for
      // example, com.zenvitec.buzzad.benefit.SomeActivity yields BUZZAD with that same name.
      val activityName = activity.javaClass.name
      val eventType = resolveEventType(activityName)
      applicationEventTracker.trackEvent(eventType, activityName)
    } catch (e: Exception) {
      BuzzLog.e(logTag, e)
    }
  }

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityDestroyed(activity: Activity) {}

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

  }
}
