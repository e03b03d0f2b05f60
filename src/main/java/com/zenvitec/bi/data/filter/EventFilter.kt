package com.zenvitec.bi.data.filter

import com.zenvitec.bi.data.model.EventData
import org.json.JSONArray

/**
 * Drops the events whose type the server asked not to be sent (its "event_type_filter").
 */
class EventFilter {
    @Volatile
    private var filteredTypes: Set<String> = emptySet()

    fun filterOut(events: Collection<EventData>): Collection<EventData> {
        val types = filteredTypes
        return events.filter { it.type == null || it.type !in types }
    }

    fun updateFilteringWords(words: JSONArray?) {
        val types = HashSet<String>()
        if (words != null) {
            for (i in 0 until words.length()) {
                words.optString(i, null)?.let { types.add(it) }
            }
        }
        filteredTypes = types
    }
}
