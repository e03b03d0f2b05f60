/*
 * Sends analytics events for the pop preview message without keeping any state of its own. Each
 * public method fixes an event type and hands the view and session to trackPopEvent. trackPopEvent
 * picks an event name from the view's runtime class, builds attributes from the session and
 * forwards everything to the injected tracker. Recognized message views also get their message
 * value added under the MESSAGE key. Anything else, including a null view, is sent as POP with
 * only the session attributes, which may be null.
 */
package com.zenvitec.buzzad.benefit.pop.domain

import com.zenvitec.buzzad.benefit.pop.bi.PopEventAttributeMapper
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView

class CustomPreviewMessageBIUseCase(private val eventTracker: PopEventTracker) {
  /**
   * Matching goes by subtype in the order listed, so the first matching branch wins. For example,
   * a PopArticleMessageView gives CONTENT_PREVIEW, while a null view gives POP.
   */
  private fun resolveEventName(popMessageView: PopMessageView?): PopEventTracker.EventName {
    return when (popMessageView) {
      is PopAdMessageView -> PopEventTracker.EventName.AD_PREVIEW
      is PopArticleMessageView -> PopEventTracker.EventName.CONTENT_PREVIEW
      is PopCustomMessageView -> PopEventTracker.EventName.CUSTOM_PREVIEW
      is PopPedometerMessageView -> PopEventTracker.EventName.PEDOMETER_PREVIEW
      else -> PopEventTracker.EventName.POP
    }
  }

  private fun trackPopEvent(
    view: PopMessageView?,
    type: PopEventTracker.EventType,
    session: PopEventSession?,
  ) {
    val name = resolveEventName(view)
    val map = session?.buildAttributeMap()
    // In the POP branch the session map is passed on unchanged, so the tracker can receive null
    // when there is no session.
    if (resolveEventName(view) == PopEventTracker.EventName.POP) {
      eventTracker.trackEvent(type, name, map)
    } else {
      // The attributes are copied into a fresh map, so the session's map is never modified.
      // MESSAGE is put after putAll, so it replaces any session entry that uses the same key.
      val attributes = mutableMapOf<String, Any>().apply {
        map?.let { putAll(it) }
        put(
          PopEventTracker.EventAttributeKey.MESSAGE.toString(),
          PopEventAttributeMapper().getMessageValue(view?.message),
        )
      }
      eventTracker.trackEvent(type, name, attributes)
    }
  }

  fun trackShowEvent(
    popMessageView: PopMessageView?,
    popEventSession: PopEventSession?,
  ) {
    trackPopEvent(popMessageView, PopEventTracker.EventType.SHOW, popEventSession)
  }

  fun trackPreviewClickEvent(
    popMessageView: PopMessageView?,
    popEventSession: PopEventSession?,
  ) {
    trackPopEvent(popMessageView, PopEventTracker.EventType.POP_CLICK, popEventSession)
  }

  fun trackPreviewSwipeToCloseEvent(
    popMessageView: PopMessageView?,
    popEventSession: PopEventSession?,
  ) {
    trackPopEvent(popMessageView, PopEventTracker.EventType.POP_CLOSE_SWIPE, popEventSession)
  }

  fun trackPreviewCloseOnIconTouchEvent(
    popMessageView: PopMessageView?,
    popEventSession: PopEventSession?,
  ) {
    trackPopEvent(popMessageView, PopEventTracker.EventType.POP_CLOSE_ICON_TOUCH, popEventSession)
  }

  fun trackPopCloseCountdownEvent(
    popMessageView: PopMessageView?,
    popEventSession: PopEventSession?,
  ) {
    trackPopEvent(popMessageView, PopEventTracker.EventType.POP_CLOSE_COUNTDOWN, popEventSession)
  }
}
