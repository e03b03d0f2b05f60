/*
 * Local EventsDataSource backed by EventsDao. Events count as fresh for 24 hours, and the
 * threshold is computed from the current clock on each call, so the count, read and stale-delete
 * steps may use slightly different cut-offs. Every DAO call is subscribed on the io scheduler.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Local implementation of the EventsDataSource.
 *
 */
class EventsLocalDataSource(
    private val dao: EventsDao,
    private val eventFilter: EventFilter
) : EventsDataSource {

    companion object {
        const val TAG = "EventsLocalDataSource"
        /**
         * Page size used both as the query LIMIT and as the page size the repository reports.
         */
        const val MAX_EVENTS_COUNT = 900
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        // Deletion is by id alone, so only rows read back from the database, which carry their
        // ids, should be passed here.
        val idsToDelete = events.map { it.id }
        return dao.deleteEvents(idsToDelete).subscribeOn(Schedulers.io())
    }

    override fun deleteStaleEvents(): Completable {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms (24 hours), which fits in an Int before widening to
        // Long.
        val timestampOfThreshold: Long = System.currentTimeMillis() - 1000 * 60 * 60 * 24
        return dao.deleteEventsTo(timestampOfThreshold).subscribeOn(Schedulers.io())
    }

    override fun getEvents(): Single<List<EventData>> {
        val timestampOfThreshold: Long = System.currentTimeMillis() - 1000 * 60 * 60 * 24
        return dao.getEvents(timestampOfThreshold, MAX_EVENTS_COUNT).subscribeOn(Schedulers.io())
    }

    override fun getEventsCount(): Single<Int> {
        val timestampOfThreshold: Long = System.currentTimeMillis() - 1000 * 60 * 60 * 24
        return dao.getEventsCount(timestampOfThreshold).subscribeOn(Schedulers.io())
    }

    override fun getEventQueryLimit() = MAX_EVENTS_COUNT

    /**
     * Only the filtered events are inserted, but the Single emits the full input collection, so
     * callers cannot tell which events were dropped.
     */
    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        val filteredEventDataList = eventFilter.filterOut(events)
        return dao.insertEvent(filteredEventDataList).subscribeOn(Schedulers.io())
            .toSingle { events }
    }
}
