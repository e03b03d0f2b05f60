/*
 * Sends interstitial analytics events through BenefitBI, tagged with the unit id given at
 * construction. For each event, the caller's attributes are merged with an event-class id and
 * version looked up by the type and name pair. Enum values are sent as their lower-case keys.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class InterstitialEventTracker(
    private val unitId: String,
) {
    /**
     * Only these two type and name pairs carry class tags, and any other pair is sent with the
     * caller's attributes alone.
     */
    val eventClassDictionary: Map<EventClass, EventClassInfo> =
        mapOf(
            EventClass(EventType.INTERSTITIAL_SHOW, EventName.FEED_ENTRY) to EventClassInfo("20c495dc-e9bb-428c-888c-80a836f94797", 1),
            EventClass(EventType.INTERSTITIAL_CLICK, EventName.FEED_ENTRY) to EventClassInfo("46230a10-a768-4cec-a944-f41a093b38de", 1),
        )

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ): Map<String, Any?>? {
        // The attributes are copied into a new map, so the caller's map is never modified.
        val mergedAttributes = mutableMapOf<String, Any?>()

        attributes?.let {
            mergedAttributes.putAll(it)
        }

        // Class tags are written after the caller's entries, so they overwrite any caller values
        // stored under the same keys.
        eventClassDictionary[EventClass(eventType, eventName)]?.let {
            mergedAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            mergedAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        // Returns null instead of an empty map when there is nothing to attach.
        return mergedAttributes.ifEmpty { null }
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
    ) {
        // Delegates with null attributes, so only the dictionary tags can be sent.
        trackEvent(
            eventType = eventType,
            eventName = eventName,
            attributes = null,
        )
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?,
    ) {
        // The toString overrides turn the enums into their keys, so INTERSTITIAL_CLICK is sent as
        // "interstitial_click".
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            buildAttributes(
                eventType = eventType,
                eventName = eventName,
                attributes = attributes,
            ),
        )
    }

    /**
     * Equality and hashing over both fields let a freshly built pair find its entry in the
     * dictionary.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int,
    )

    enum class EventType(private val key: String) {
        INTERSTITIAL_SHOW("interstitial_show"),
        INTERSTITIAL_CLICK("interstitial_click"),
        ;

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry"),
        ;

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        ;

        override fun toString(): String {
            return key
        }
    }
}
