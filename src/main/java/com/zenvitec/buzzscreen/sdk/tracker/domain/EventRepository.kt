/*
 * Declares the contract for sending one named event, with the outcome signalled through a
 * Completable.
 */
package com.zenvitec.buzzscreen.sdk.tracker.domain

import io.reactivex.Completable

interface EventRepository {
    fun sendSimpleEvent(eventName: String): Completable
}
