/*
 * Sends feed and native analytics events for one unit to BenefitBI. Each known pair of event type
 * and name is tagged with a class id and version. trackEvent looks the pair up in a fixed table,
 * merges the result into any caller attributes, and forwards everything with the unit id given at
 * construction. Pairs absent from the table are still sent, just without the class id and version.
 */
package com.zenvitec.buzzad.benefit.presentation.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventAttributeKey.EVENT_CLASS_ID
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventAttributeKey.EVENT_CLASS_VERSION
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventName.*
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventType.*
import java.util.LinkedHashMap

class FeedEventTracker(private val unitId: String) {

    /**
     * toString returns the key, so the type string sent to BenefitBI is, for example,
     * "feed_click", not "FEED_CLICK".
     */
    enum class EventType(private val key: String) {
        FEED("feed"),
        FEED_CREATE("feed_fragment_create"),
        FEED_DESTROY("feed_fragment_destroy"),
        FEED_SCROLL_DOWN("feed_scrolldown"),
        FEED_CLICK("feed_click"),
        NATIVE_SHOW("native_show"),
        NATIVE_CLICK("native_click");

        override fun toString(): String = key
    }

    /**
     * toString gives the event name string that trackEvent passes on, such as "tab_ad".
     */
    enum class EventName(private val key: String) {
        SHOW("show"),
        SESSION("session"),
        PROFILE_BANNER("profile_banner"),
        PROFILE_BANNER_CLICK("profile_banner_click"),
        FIRST_OPEN("first_open"),
        STAY_DURATION("stay_duration"),

        TRIGGER_AUTO_LOADING("trigger_autoloading"),

        TAB_AD("tab_ad"),
        TAB_SHOPPING("tab_shopping"),

        ACTION_FILTER("action_filter"),
        SHOPPING_FILTER("shopping_filter"),
        SHOPPING_SORT("shopping_sort"),

        FEED_ENTRY("feed_entry"),

        LOWEST_PRICE_GUARANTEED("lowest_price_guaranteed"),
        COMPARE_PRICE("compare_price");

        override fun toString(): String = key
    }

    /**
     * A data class, so two instances with the same type and name are equal and hash alike, which
     * lets freshly built keys find table entries.
     */
    data class EventClass(
            val eventType: EventType,
            val eventName: EventName
    )

    data class EventClassInfo(
            val uuid: String,
            val version: Int
    )

    /**
     * Attribute keys; buildAttributes itself writes only EVENT_CLASS_ID and EVENT_CLASS_VERSION.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        UNIT_ID("unit_id"),
        REFERRER("referrer"),
        ENTRY_POINT("entry_point"),
        ENTRY_POINT_UNIT_ID("entry_point_unit_id"),
        DURATION("duration"),
        VISIBILITY("visibility"),
        OPTION("option");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Every listed pair maps to version 1. The default function applies only through getValue, so
     * indexing with [] returns null for an unlisted pair.
     */
    private val eventClassInfos: Map<EventClass, EventClassInfo?> = mapOf(
            EventClass(FEED_DESTROY, STAY_DURATION) to EventClassInfo("90fb74c0-562d-4da1-ad70-8edbbdd35a00", 1),
            EventClass(FEED_SCROLL_DOWN, TRIGGER_AUTO_LOADING) to EventClassInfo("eaec0a4c-d5f1-11ea-87d0-0242ac130003", 1),
            EventClass(FEED_CLICK, TAB_AD) to EventClassInfo("7617d71e-d5f1-11ea-87d0-0242ac130003", 1),
            EventClass(FEED_CLICK, TAB_SHOPPING) to EventClassInfo("7fb827ec-d5f1-11ea-87d0-0242ac130003", 1),
            EventClass(FEED_CLICK, ACTION_FILTER) to EventClassInfo("199ab8ee-d5f6-11ea-87d0-0242ac130003", 1),
            EventClass(FEED_CLICK, SHOPPING_FILTER) to EventClassInfo("3fcdd880-d61d-11ea-87d0-0242ac130003", 1),
            EventClass(FEED_CLICK, SHOPPING_SORT) to EventClassInfo("e08b6b48-d61d-11ea-87d0-0242ac130003", 1),
            EventClass(FEED_CREATE, FIRST_OPEN) to EventClassInfo("9fc360ca-cb99-4ec8-96e2-d50ad8867f56", 1),
            EventClass(FEED, SHOW) to EventClassInfo("6ad0ddc9-760a-4eb6-ae51-81f2738398fc", 1),
            EventClass(FEED, SESSION) to EventClassInfo("6c2f740a-d0ee-4d82-94a9-80b026ab2bda", 1),
            EventClass(FEED, PROFILE_BANNER) to EventClassInfo("af2bf6aa-9956-4fb4-9b07-3954c3aa8b0b", 1),
            EventClass(FEED, PROFILE_BANNER_CLICK) to EventClassInfo("87192bed-9e86-4c65-82aa-5ccd3a05efce", 1),
            EventClass(NATIVE_SHOW, FEED_ENTRY) to EventClassInfo("48fda3fe-e8be-4a34-be38-cd8557e30103", 1),
            EventClass(NATIVE_CLICK, FEED_ENTRY) to EventClassInfo("7f3e1486-96ab-46cf-92b1-b55be8616468", 1),

            EventClass(FEED_CLICK, LOWEST_PRICE_GUARANTEED) to EventClassInfo("6846bf54-3973-4dcd-8623-330e257ee892", 1),
            EventClass(FEED_CLICK, COMPARE_PRICE) to EventClassInfo("67f3dd36-07c2-4f20-b4fd-62746af0c0d1", 1)
    ).withDefault(NullEventClassMapper)

    /**
     * Returns a new insertion-ordered map holding the caller attributes first, then event_class_id
     * and event_class_version, which replace any caller values under those keys. Example:
     * FEED_CLICK with TAB_AD and no attributes yields {event_class_id: its uuid,
     * event_class_version: 1}. FEED_CLICK with SHOW and no attributes finds no entry, leaves the
     * map empty and returns null.
     */
    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        val filledAttributes = LinkedHashMap<String, Any>()
        attributes?.let {
            filledAttributes.putAll(it)
        }
        eventClassInfos[EventClass(eventType, eventName)]?.let {
            filledAttributes[EVENT_CLASS_ID.toString()] = it.uuid
            filledAttributes[EVENT_CLASS_VERSION.toString()] = it.version
        }

        return if (filledAttributes.isEmpty()) {
            null
        } else {
            filledAttributes
        }
    }

    /**
     * Returns the table itself, typed as a read-only Map, not a copy.
     */
    fun getEventClassDictionary(): Map<EventClass, EventClassInfo?> {
        return eventClassInfos
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        // Same as passing null attributes.
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        // The caller's map is copied by buildAttributes and is not modified.
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), buildAttributes(eventType, eventName, attributes))
    }

}
