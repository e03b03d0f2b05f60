/*
 * Sends one named event through the injected repository.
 */
package com.zenvitec.buzzscreen.sdk.tracker.domain

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class SendSimpleEventUseCase @Inject constructor(private val eventRepository: EventRepository) {
    fun execute(eventName: String): Completable {
        // observeOn only moves delivery of completion or error onto the io scheduler; where the
        // send itself runs is decided by the repository.
        return eventRepository.sendSimpleEvent(eventName).observeOn(Schedulers.io())
    }
}
