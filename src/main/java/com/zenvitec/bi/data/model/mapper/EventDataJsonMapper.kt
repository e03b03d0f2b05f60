package com.zenvitec.bi.data.model.mapper

import com.zenvitec.bi.data.model.EventData
import org.json.JSONArray
import org.json.JSONObject

/** The JSON form of stored events, as the events endpoint takes them. */
class EventDataJsonMapper {
    fun transform(events: Collection<EventData>): JSONArray {
        val array = JSONArray()
        for (event in events) {
            val json = JSONObject()
            json.put("unit_id", event.unitId ?: 0)
            json.put("event_type", event.type)
            json.put("event_name", event.name)
            event.attributes?.let { json.put("attributes", JSONObject(it)) }
            json.put("created_at", event.createdAtString)
            array.put(json)
        }
        return array
    }
}
