package com.zenvitec.bi.data.model.mapper

import com.google.gson.Gson
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.entity.Event

/** Makes the stored form of an event; an event without a type is not stored. */
class EventDataEntityMapper {
    private val gson = Gson()

    fun transform(event: Event): EventData? {
        if (event.type.isNullOrEmpty()) return null
        return EventData.Builder()
                .id(0)
                .unitId(event.unitId ?: 0)
                .type(event.type)
                .name(event.name)
                .attributes(event.attributes?.let { gson.toJson(it) })
                .build()
    }
}
