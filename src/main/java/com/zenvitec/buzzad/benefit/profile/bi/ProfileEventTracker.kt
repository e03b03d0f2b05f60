/*
 * Sends profile-screen analytics events through BenefitBI for one unit id. Each call turns the
 * enum type and name into their lowercase keys through the overridden toString methods. It then
 * merges the caller's attributes with the event class id and version found for that type and name
 * pair, and passes the result to BenefitBI. The enums' toString overrides are what reach the
 * tracker, so changing a key changes the reported event.
 */
package com.zenvitec.buzzad.benefit.profile.bi

import com.zenvitec.buzzad.benefit.BenefitBI

class ProfileEventTracker(private val unitId: String) {
    enum class EventType(private val key: String) {
        PROFILE("profile");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        SKIP("skip"),
        CLOSE("close"),
        TRY_SUBMIT("try_submit"),
        SUBMIT_SUCCESS("submit_success"),
        SUBMIT_FAILED("submit_failed");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributesKey(private val key: String) {
        REASON("reason");

        override fun toString(): String {
            return key
        }
    }

    /**
     * These are the values for the REASON attribute, and their toString gives the string callers
     * put into the attributes map.
     */
    enum class EventAttributesReasonValue(private val key: String) {
        BIRTH_YEAR("birth_year"),
        GENDER("gender"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return key
        }
    }

    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * Every current EventName under PROFILE has an entry, each at version 1. A type and name pair
     * missing from this map gets no class fields and raises no error.
     */
    private val eventClassInfos = mapOf(
        EventClass(
            EventType.PROFILE,
            EventName.SHOW
        ) to EventClassInfo(
            "e291d456-64d0-4be4-a612-2e5fdddb3039",
            1
        ),
        EventClass(
            EventType.PROFILE,
            EventName.SKIP
        ) to EventClassInfo(
            "05dbb7ae-bc37-42b6-ae83-9ce436263eb6",
            1
        ),
        EventClass(
            EventType.PROFILE,
            EventName.CLOSE
        ) to EventClassInfo(
            "fc80513b-45f1-4192-9097-7ee4cc1380fd",
            1
        ),
        EventClass(
            EventType.PROFILE,
            EventName.TRY_SUBMIT
        ) to EventClassInfo(
            "b98f0fdc-81d8-41e8-963c-28e4d6f3fee3",
            1
        ),
        EventClass(
            EventType.PROFILE,
            EventName.SUBMIT_SUCCESS
        ) to EventClassInfo(
            "a175afac-ba5a-4216-a140-9064712c42a9",
            1
        ),
        EventClass(
            EventType.PROFILE,
            EventName.SUBMIT_FAILED
        ) to EventClassInfo(
            "1a84d003-dd0e-45e5-a21b-11e7eeb118eb",
            1
        )
    ).withDefault { null }

    /**
     * Caller attributes are copied first and the class fields are written after them, so caller
     * keys named event_class_id or event_class_version are overwritten. It returns null instead of
     * an empty map: with no attributes and no table entry, null is passed on. For example,
     * (PROFILE, SHOW) with null attributes yields a map with exactly two entries.
     */
    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        val attributesMap = mutableMapOf<String, Any>()
        attributes?.let {
            attributesMap.putAll(it)
        }
        eventClassInfos[EventClass(eventType, eventName)]?.let {
            attributesMap["event_class_id"] = it.uuid
            attributesMap["event_class_version"] = it.version
        }
        return attributesMap.takeIf {
            it.isNotEmpty()
        }
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    /**
     * attributes may be null, and the caller's map is copied rather than changed.
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            buildAttributes(eventType, eventName, attributes)
        )
    }
}
