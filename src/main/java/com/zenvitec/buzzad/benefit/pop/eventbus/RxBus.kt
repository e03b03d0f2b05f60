/*
 * Event bus: publish pushes events into one subject, and listen filters that subject by class.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    /**
     * PublishSubject replays nothing, so a subscriber only sees events published after it
     * subscribes.
     */
    private val subject = PublishSubject.create<RxEvent>()

    fun <T> listen(eventType: Class<T>): Observable<T> {
        return subject.ofType(eventType)
    }

    fun publish(event: RxEvent) {
        subject.onNext(event)
    }
}
