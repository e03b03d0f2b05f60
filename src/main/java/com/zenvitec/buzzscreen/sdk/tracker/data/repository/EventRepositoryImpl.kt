package com.zenvitec.buzzscreen.sdk.tracker.data.repository

import com.zenvitec.buzzscreen.sdk.tracker.data.datasource.EventDataSource
import com.zenvitec.buzzscreen.sdk.tracker.data.model.SendSimpleEventParams
import com.zenvitec.buzzscreen.sdk.tracker.domain.EventRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Sends a named event; the device and app fields of the event are filled by the collectors.
 */
class EventRepositoryImpl @Inject constructor(
    private val eventDataSource: EventDataSource
) : EventRepository {
    override fun sendSimpleEvent(eventName: String): Completable =
        eventDataSource.sendSimpleEvent(SendSimpleEventParams(eventName))
}
