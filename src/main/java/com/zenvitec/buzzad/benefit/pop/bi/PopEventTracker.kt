/*
 * Sends analytics events for one injected pop unit to BenefitBI and tags events whose type and
 * name pair appears in a fixed table with a class id and version. A caller's trackEvent call
 * passes through buildAttributes. That method merges the caller's attributes with the table entry
 * found by the pair and returns null when nothing is left. The enums' toString overrides supply
 * the lowercase strings that BenefitBI receives as event type, name and attribute keys. The table
 * is an immutable map built once per tracker instance, so calls have no required order.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import javax.inject.Inject

/**
 * The injected unitId, selected by the PopUnitId qualifier, is passed as the first argument of
 * every BenefitBI call made here.
 */
class PopEventTracker @Inject constructor(
    @PopUnitId private val unitId: String
) {

    /**
     * [eventClassDictionary]
     * key: [EventClass], value: [EventClassInfo]
     */
    val eventClassDictionary = mapOf(
        EventClass(EventType.DISABLE, EventName.POP) to EventClassInfo("607d1c1e-0749-423a-bf92-fe04a0827278", 1),
        EventClass(EventType.POP_CLOSE_DRAG, EventName.POP) to EventClassInfo("da237e85-1307-45ac-8c8c-25257b9a4a38", 1),
        EventClass(EventType.POP_CHANGE_TRANSLUCENT, EventName.POP) to EventClassInfo("baa046fb-fb09-46fa-9344-a7ce46f8efd3", 1),
        EventClass(EventType.POP_CHANGE_INVISIBLE, EventName.POP) to EventClassInfo("62b842b3-01db-42d0-ac09-95e279f4321f", 1),
        EventClass(EventType.SHOW, EventName.FEED) to EventClassInfo("4b531d52-fa4e-4a0d-bd1b-b8865efb9559", 1),
        EventClass(EventType.FEED_SHOW, EventName.POTTO) to EventClassInfo("70a49997-e0c6-40a5-a778-7677b2609577", 1),
        EventClass(EventType.CLICK, EventName.NOTIFICATION) to EventClassInfo("7fc7dafd-e51f-4257-9e39-609e7fe3a8b3", 1),
        EventClass(EventType.FEED_CLICK, EventName.CLOSE_BUTTON) to EventClassInfo("7a3e29b2-6cf5-43ce-bbe3-1eeb5d887c61", 1),
        EventClass(EventType.POTTO_CLICK, EventName.TUTORIAL) to EventClassInfo("724c7cb1-3e2a-4a08-b100-2beef6aad2ce", 1),
        EventClass(EventType.POTTO_SHOW, EventName.WIN_DIALOG) to EventClassInfo("b2b44463-881b-44d7-b1a1-1268f6a4f339", 1),
        EventClass(EventType.POTTO_SHOW, EventName.LOSE_DIALOG) to EventClassInfo("0410b565-0d36-4303-9b4b-b6294638cea5", 1),
        EventClass(EventType.POTTO_SHOW, EventName.DRAW_DIALOG) to EventClassInfo("8791cfad-f4c1-4d77-a4c5-717ef3d94c1f", 1),
        EventClass(EventType.PEDOMETER_COMPLETE, EventName.MILESTONE) to EventClassInfo("19395e53-873a-4d05-99b3-90b591ac4daf", 1),
        EventClass(EventType.FEED_CLICK, EventName.POTTO) to EventClassInfo("f29183a6-9aa3-4aa9-b2cf-44376fb8e9ea", 1),
        EventClass(EventType.FEED_CLICK, EventName.PEDOMETER) to EventClassInfo("730d80f6-6cbc-4149-8765-e87d69efc59e", 1),
        EventClass(EventType.PEDOMETER_ENABLE, EventName.PEDOMETER) to EventClassInfo("05a0a754-6e7b-4967-b549-72ddac1d7361", 1),
        EventClass(EventType.FEED_SHOW, EventName.PEDOMETER_MAIN) to EventClassInfo("88567c87-ea66-448d-b1c2-64f320ecb31f", 1),
        EventClass(EventType.FEED_SHOW, EventName.PEDOMETER_INTRO) to EventClassInfo("8bb52057-2b3c-4b3f-bd8d-8bf886448410", 1),
        EventClass(EventType.PEDOMETER_DISABLE, EventName.PEDOMETER) to EventClassInfo("26902eb8-8a25-4ff7-ac0c-cc4d5ab2a70b", 1),
        EventClass(EventType.SHOW, EventName.AD_PREVIEW) to EventClassInfo("517ea8ab-ee49-4895-849b-cc5a904d405b", 1),
        EventClass(EventType.SHOW, EventName.CONTENT_PREVIEW) to EventClassInfo("7c74feab-bbc6-4b76-ad51-acfa76c47ce0", 1),
        EventClass(EventType.SHOW, EventName.CUSTOM_PREVIEW) to EventClassInfo("6dccdad9-7a9f-4515-8a01-7d4a02a0dfb4", 1),
        EventClass(EventType.SHOW, EventName.PEDOMETER_PREVIEW) to EventClassInfo("f212c557-638d-486f-a299-8e26ddca08a2", 1),
        EventClass(EventType.SHOW, EventName.POP) to EventClassInfo("28fea4f7-c3de-4d5d-a9d8-91a638ae86dd", 1),
        EventClass(EventType.POP_CLOSE_COUNTDOWN, EventName.AD_PREVIEW) to EventClassInfo("aa3acc2b-e558-487a-95b1-e2ce67aafebf", 1),
        EventClass(EventType.POP_CLOSE_COUNTDOWN, EventName.CONTENT_PREVIEW) to EventClassInfo("81bce123-9533-4f40-b043-21386a255a1f", 1),
        EventClass(EventType.POP_CLOSE_COUNTDOWN, EventName.CUSTOM_PREVIEW) to EventClassInfo("e53d992c-11fa-4301-a493-92c127cc2f64", 1),
        EventClass(EventType.POP_CLOSE_COUNTDOWN, EventName.PEDOMETER_PREVIEW) to EventClassInfo("68881e5b-aa0c-4351-aae0-d56149901ee1", 1),
        EventClass(EventType.POP_CLOSE_COUNTDOWN, EventName.POP) to EventClassInfo("08d6f2d8-872f-4472-944e-c1c6d05b4907", 1),
        EventClass(EventType.POP_CLICK, EventName.AD_PREVIEW) to EventClassInfo("9619ec6b-ddfc-4583-9d2d-92859f9f49ff", 1),
        EventClass(EventType.POP_CLICK, EventName.CONTENT_PREVIEW) to EventClassInfo("6e20123b-45d1-43cd-8314-c3335086b45a", 1),
        EventClass(EventType.POP_CLICK, EventName.CUSTOM_PREVIEW) to EventClassInfo("3ba798fc-fa23-40a9-aa62-4b3febd7ff3c", 1),
        EventClass(EventType.POP_CLICK, EventName.PEDOMETER_PREVIEW) to EventClassInfo("4ebc1221-d5ed-42c7-b914-f03d6d90bcdc", 1),
        EventClass(EventType.POP_CLICK, EventName.POP) to EventClassInfo("26bf1bb3-bdbe-4564-aeb4-1544c2460cb2", 1),
        EventClass(EventType.POP_CLOSE_SWIPE, EventName.AD_PREVIEW) to EventClassInfo("01bb9fa5-45ad-405f-a84d-4c9906bc494c", 1),
        EventClass(EventType.POP_CLOSE_SWIPE, EventName.CONTENT_PREVIEW) to EventClassInfo("0699e601-93aa-4f72-8e57-9cf8337ed48b", 1),
        EventClass(EventType.POP_CLOSE_SWIPE, EventName.CUSTOM_PREVIEW) to EventClassInfo("43a48ed5-d394-4a8d-8a88-fe9069ce6950", 1),
        EventClass(EventType.POP_CLOSE_SWIPE, EventName.PEDOMETER_PREVIEW) to EventClassInfo("ab22833a-2863-4dc0-9178-6750f1e8e39e", 1),
        EventClass(EventType.POP_CLOSE_SWIPE, EventName.POP) to EventClassInfo("365eda8c-87ea-4a8f-9f19-f57b579aca31", 1),
        EventClass(EventType.POP_CLOSE_ICON_TOUCH, EventName.AD_PREVIEW) to EventClassInfo("7a933325-13af-48f9-8519-afec7ab5aa44", 1),
        EventClass(EventType.POP_CLOSE_ICON_TOUCH, EventName.CONTENT_PREVIEW) to EventClassInfo("dcb7554b-0e0e-4e83-b027-6a3d3cd37f69", 1),
        EventClass(EventType.POP_CLOSE_ICON_TOUCH, EventName.CUSTOM_PREVIEW) to EventClassInfo("d46e0e40-0d34-4848-a976-22ff1dd3f879", 1),
        EventClass(EventType.POP_CLOSE_ICON_TOUCH, EventName.POP) to EventClassInfo("7a56694c-e2e5-46dc-abe6-efc84dc47263", 1),
        EventClass(EventType.POP_CLOSE_ICON_TOUCH, EventName.PEDOMETER_PREVIEW) to EventClassInfo("50240c5b-fd3a-42c8-98b2-bff38a58afde", 1),
        EventClass(EventType.PEDOMETER_CLICK, EventName.TUTORIAL) to EventClassInfo("bfde766f-ca53-4de1-85b6-9497a26f7672", 1),
        EventClass(EventType.PEDOMETER_EARN, EventName.REWARD) to EventClassInfo("684da489-31c8-48d9-a019-700417149b88", 1),
        EventClass(EventType.ENABLE, EventName.POP) to EventClassInfo("b84f7c2d-3029-4d27-be28-c4ed318ccdb4", 1),
        EventClass(EventType.SHOW, EventName.POP_FEED) to EventClassInfo("26320171-1c07-4419-9747-43f29e527feb", 1),
        EventClass(EventType.SHOW, EventName.INAPP_POP) to EventClassInfo("a4497866-6b58-4925-a359-b5595abd2383", 1),
        EventClass(EventType.FEED_SHOW, EventName.POP_PROMOTION) to EventClassInfo("e0a11f98-d123-484d-bdb5-9ba7b34c85d3", 1),
        EventClass(EventType.FEED_CLICK, EventName.POP_PROMOTION) to EventClassInfo("8ce95f9f-bebc-45df-ba00-3e5f7d04f0c5", 1),
    )

    /**
     * Builds the attribute map for one event. It starts from a fresh copy of the caller's map, so
     * the caller's map is never modified. It then adds the two class entries when
     * eventClassDictionary has the pair. For example, (SHOW, POP) with null attributes gives a map
     * with event_class_id and event_class_version set to 1. (DEBUG, POP) with null attributes
     * finds no entry and returns null.
     */
    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        val newAttributes = mutableMapOf<String, Any>().apply {
            // A null attributes argument leaves the new map empty rather than failing.
            attributes?.let { putAll(it) }
        }

        // The lookup builds a new EventClass and relies on data class equality, so any instance
        // with the same two enum values matches. Pairs missing from the table, such as anything
        // with PEDOMETER_SHOW or DEBUG, get no class entries.
        eventClassDictionary[EventClass(eventType, eventName)]
            ?.let {
                // add event class
                newAttributes.apply {
                    // These puts run after the caller's entries were copied, so a caller-supplied
                    // event_class_id or event_class_version is overwritten by the table values.
                    put(EventAttributeKey.EVENT_CLASS_ID.toString(), it.uuid)
                    // The version goes in as a boxed Int, not a string, so the value type in the
                    // map differs from the id's.
                    put(EventAttributeKey.EVENT_CLASS_VERSION.toString(), it.version)
                }
            }

        // An empty result becomes null. This also happens when the caller passed a non-null but
        // empty map for an unregistered pair, so BenefitBI never receives an empty map from this
        // class.
        return if (newAttributes.isEmpty()) null else newAttributes
    }

    /**
     * Convenience overload for events without caller attributes. It still gets class entries when
     * the pair is registered.
     */
    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    /**
     * The enums are converted with their toString overrides, so the strings sent are the lowercase
     * keys, not the constant names.
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), buildAttributes(eventType, eventName, attributes))
    }

    /**
     * Key type for eventClassDictionary. Being a data class, its equals and hashCode cover both
     * fields, which is what makes lookup by value work.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName,
    )

    /**
     * Value type for eventClassDictionary. Every entry in the table uses version 1, and
     * buildAttributes copies both fields into the event attributes.
     */
    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * Changing a constant's name does not change what is sent, but changing its key string changes
     * the event type reported to BenefitBI.
     */
    enum class EventType(private val key: String) {
        POP_CLICK("pop_click"),
        FEED_CLICK("feed_click"),
        FEED_SHOW("feed_show"),
        SHOW("show"),
        CLICK("click"),
        POP_CLOSE_COUNTDOWN("pop_close_countdown"),
        POP_CLOSE_DRAG("pop_close_drag"),
        POP_CLOSE_SWIPE("pop_close_swipe"),
        POP_CLOSE_ICON_TOUCH("pop_close_icon_touch"),
        POP_CHANGE_TRANSLUCENT("pop_change_translucent"),
        POP_CHANGE_INVISIBLE("pop_change_invisible"),
        ENABLE("enable"),
        DISABLE("disable"),
        POTTO_CLICK("potto_click"),
        POTTO_SHOW("potto_show"),
        PEDOMETER_CLICK("pedometer_click"),
        PEDOMETER_ENABLE("pedometer_enable"),
        PEDOMETER_DISABLE("pedometer_disable"),
        PEDOMETER_COMPLETE("pedometer_complete"),
        PEDOMETER_EARN("pedometer_earn"),
        PEDOMETER_SHOW("pedometer_show"),
        DEBUG("debug");

        /**
         * Returning the key makes string interpolation and toString calls yield the wire value as
         * well.
         */
        override fun toString(): String {
            return key
        }
    }

    /**
     * Several names, such as SETTINGS_KEEP_POP_ICON, REWARD_BOTTOM_SHEET, POP_STATE_HIDDEN and
     * HOVER_VIEW_NULL, appear in no table entry, so events using them carry no class id.
     */
    enum class EventName(private val key: String) {
        POP("pop"),
        INAPP_POP("inapp_pop"),
        POP_PROMOTION("pop_promotion"),
        AD_PREVIEW("ad_preview"),
        CONTENT_PREVIEW("content_preview"),
        CUSTOM_PREVIEW("custom_preview"),
        PEDOMETER_PREVIEW("pedometer_preview"),

        FEED("feed"),
        CLOSE_BUTTON("close_button"),

        // Settings
        SETTINGS_KEEP_POP_ICON("settings_keep_pop_icon"),

        // Notification
        NOTIFICATION("notification"),

        // Potto
        POTTO("potto"),
        /**
         * TUTORIAL is paired with both POTTO_CLICK and PEDOMETER_CLICK in the table, each pair
         * with its own class id.
         */
        TUTORIAL("tutorial"),
        DRAW_DIALOG("draw_dialog"),
        /**
         * The three dialog names are registered only together with POTTO_SHOW.
         */
        WIN_DIALOG("win_dialog"),
        LOSE_DIALOG("lose_dialog"),

        // Pedometer
        PEDOMETER("pedometer"),
        /**
         * The pedometer intro and main names are registered only with FEED_SHOW.
         */
        PEDOMETER_INTRO("pedometer_intro"),
        PEDOMETER_MAIN("pedometer_main"),
        MILESTONE("milestone"),
        REWARD("reward"),

        REWARD_BOTTOM_SHEET("reward_bottom_sheet"),

        /**
         * (SHOW, POP_FEED) is a registered pair, distinct from (SHOW, FEED) and (SHOW, POP).
         */
        POP_FEED("pop_feed"), // pop feed 노출

        POP_STATE_HIDDEN("pop_state_hidden"),

        HOVER_VIEW_NULL("hover_view_null");

        /**
         * Same key-returning override as EventType, giving the event name string passed to
         * BenefitBI.
         */
        override fun toString(): String {
            return key
        }
    }

    /**
     * buildAttributes uses EVENT_CLASS_ID and EVENT_CLASS_VERSION. The other constants are not
     * referenced within this class.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),

        /**
         * Like every constant in this enum, MESSAGE becomes its lowercase key when converted with
         * toString, as buildAttributes does for the class keys.
         */
        MESSAGE("message"),

        // Pop Icon
        ICON("icon"),
        ICON_NAME("icon_name"),

        // Pedometer
        REWARD("reward"),

        /**
         * The session id keys follow the same pattern: their toString value is the plain string
         * key.
         */
        POP_SESSION_ID("pop_session_id"),
        FEED_SESSION_ID("feed_session_id");

        /**
         * buildAttributes calls toString explicitly on these constants to get the map keys. A key
         * string that differs from the one a reader expects would put the value under the wrong
         * attribute.
         */
        override fun toString(): String {
            return key
        }
    }
}
