/*
 * Sends analytics events to BenefitBI, turning the typed event category into its string key so
 * that callers never pass raw type text. Both overloads forward to BenefitBI in the same way; the
 * second also passes the optional attribute map.
 */
package com.zenvitec.buzzad.benefit.core.application

import com.zenvitec.buzzad.benefit.BenefitBI
import javax.inject.Inject

class ApplicationEventTracker @Inject constructor() {

  fun trackEvent(eventType: EventType, eventName: String) {
    BenefitBI.trackEvent("", eventType.toString(), eventName)
  }

  fun trackEvent(eventType: EventType, eventName: String, attributes: Map<String, Any>?) {
    BenefitBI.trackEvent("", eventType.toString(), eventName, attributes)
  }

  /**
   * Each constant holds the string sent as the event type, and toString returns it, so renaming a
   * constant does not change the reported value.
   */
  enum class EventType(private val key: String) {
    BUZZAD("buzzad-benefit"),
    PUBLISHERAPP("publisher-app");

    override fun toString(): String {
      return key
    }
  }
}
