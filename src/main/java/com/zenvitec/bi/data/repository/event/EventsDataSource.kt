/*
 * Contract shared by the local and remote event stores. The repository calls deleteStaleEvents,
 * getEventsCount, getEventQueryLimit, getEvents, saveEvents and deleteEvents in that order during
 * each flush.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

interface EventsDataSource {

    /**
     * On the remote source, the returned collection is what the repository deletes locally.
     */
    fun saveEvents(events: Collection<EventData>) : Single<Collection<EventData>>
    fun getEvents() : Single<List<EventData>>
    fun getEventsCount() : Single<Int>
    fun deleteEvents(events: Collection<EventData>) : Completable
    fun deleteStaleEvents() : Completable
    fun getEventQueryLimit() : Int

    interface OnEventsSavedListener {
        fun onEventsSaved(events: Collection<EventData>)
        fun onFailure(throwable: Throwable)
    }
}
