package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * One event bus for the whole process. It keeps no history: a listener gets only the events
 * published after it registered.
 */
object RxBus {
    private val subject = PublishSubject.create<RxEvent>().toSerialized()

    fun publish(event: RxEvent) {
        subject.onNext(event)
    }

    fun <T : RxEvent> register(eventType: Class<T>): Observable<T> {
        return subject.ofType(eventType)
    }
}
