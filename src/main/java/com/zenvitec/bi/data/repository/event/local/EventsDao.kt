/*
 * Room queries on the events table. Every time filter compares created_at with a threshold passed
 * in by the caller: rows at or above it count as fresh, and rows below it are deleted as stale.
 */
package com.zenvitec.bi.data.repository.event.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zenvitec.bi.data.model.EventData
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface EventsDao {

    @Insert
    fun insertEvent(events: Collection<EventData>) : Completable

    /**
     * Returns the oldest rows first, so successive calls after deletes walk forward through the
     * queue.
     */
    @Query("SELECT * FROM events WHERE created_at >= :timestampThreshold ORDER BY created_at LIMIT :limit")
    fun getEvents(timestampThreshold: Long, limit: Int) : Single<List<EventData>>

    @Query("SELECT COUNT(*) FROM events WHERE created_at >= :timestampThreshold")
    fun getEventsCount(timestampThreshold: Long) : Single<Int>

    /**
     * Only the rows whose _id appears in the list are removed.
     */
    @Query("DELETE FROM events WHERE _id IN (:ids)")
    fun deleteEvents(ids: List<Int>) : Completable

    @Query("DELETE FROM events WHERE created_at < :timestampThreshold")
    fun deleteEventsTo(timestampThreshold: Long) : Completable
}
