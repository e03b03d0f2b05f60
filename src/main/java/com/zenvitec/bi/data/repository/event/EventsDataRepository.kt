/*
 * Stores each mapped event locally and uploads stored events to a remote source in batches.
 * saveEvent writes to the local source and, once the write succeeds, pushes a notification into
 * eventSubject. The subscription started in init buffers those notifications until the refresh
 * interval ends or 500 have arrived. It then deletes stale local events, counts the rest, and
 * reads, uploads and deletes them one page at a time. Any error restarts the chain through retry,
 * and the stored events stay in the local database for the next pass.
 */
package com.zenvitec.bi.data.repository.event

import android.annotation.SuppressLint
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.BuzzLog
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

@SuppressLint("CheckResult")
class EventsDataRepository(
    private val localDataSource: EventsDataSource,
    private val remoteDataSource: EventsDataSource,
    private val eventMapper: EventDataEntityMapper,
    private val appInfoHolder: AppInfoHolder,
    instanceName: String
) : EventsRepository {

    enum class EventType {
        SaveEvent,
    }

    /**
     * Serialized so that onNext calls from concurrent save callbacks reach the buffer one at a
     * time.
     */
    private val eventSubject: FlowableProcessor<EventType> = PublishProcessor.create<EventType>().toSerialized()
    /**
     * The period is multiplied by 1000 and clamped to between 10 minutes and 3 hours. For example,
     * 30 gives 30000, which is raised to 600000; 20000 gives 20,000,000, which is capped at
     * 10,800,000. A null appInfo gives 600000.
     */
    private val refreshIntervalMillis get() = appInfoHolder.appInfo?.let {
        min(
            max(MIN_REFRESH_INTERVAL_MILLIS, it.period * 1000L),
            MAX_REFRESH_INTERVAL_MILLIS
        )
    } ?: MIN_REFRESH_INTERVAL_MILLIS

    init {
        // Read once here, so later changes to appInfo do not change the buffer window;
        // eventSubject must already be initialized above.
        startPeriodicFlush(refreshIntervalMillis)
    }

    companion object {
        private const val TAG = "EventsDataRepository"
        private const val MAX_BUFFERED_EVENTS = 500
        private const val MIN_REFRESH_INTERVAL_MILLIS = 600000L
        private const val MAX_REFRESH_INTERVAL_MILLIS = 10800000L
    }

    private fun startPeriodicFlush(refreshIntervalMillis: Long) =
        eventSubject.observeOn(Schedulers.io())
            // collect save notifications until the interval passes or the buffer is full
            .buffer(refreshIntervalMillis, TimeUnit.MILLISECONDS, MAX_BUFFERED_EVENTS)
            .map { localDataSource.deleteStaleEvents().blockingGet().let { Unit } }
            .map { localDataSource.getEventsCount().blockingGet() }
            .filter(nonEmptyCountPredicate)
            .flatMap {
                // Pages to upload are count / limit + 1, so a count of 1800 with a limit of 900
                // gives 3 reads. Each read takes the oldest fresh rows, and deleting what was sent
                // moves the next read forward; rows the remote does not return stay and are read
                // again.
                Flowable.range(0, it / localDataSource.getEventQueryLimit() + 1)
                    .map { localDataSource.getEvents().blockingGet() }
                    .map { eventList -> remoteDataSource.saveEvents(eventList).blockingGet() }
                    .map { sentEventList -> localDataSource.deleteEvents(sentEventList).blockingGet().let { Unit } }
            }
            .retry()
            .subscribe(consumer, ignoredErrorConsumer)

    /**
     * A null result from the mapper drops the event, and the subscription is not kept.
     */
    override fun saveEvent(event: Event) {
        eventMapper.transform(event)?.let { eventData ->
            localDataSource.saveEvents(setOf(eventData))
                .subscribe(
                    { eventSubject.onNext(EventType.SaveEvent) },
                    { err -> BuzzLog.w(TAG, "Failed to save the event.", err) })

        }
    }

    /**
     * Skips the upload pass when no fresh events remain after the stale ones are deleted.
     */
    private object nonEmptyCountPredicate : Predicate<Int> {
        override fun test(t: Int): Boolean {
            return t > 0
        }
    }

    private object consumer : Consumer<Unit> {
        override fun accept(t: Unit?) {
            // do nothing
        }

    }
    private object ignoredErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // ignore the exception
        }

    }
}
