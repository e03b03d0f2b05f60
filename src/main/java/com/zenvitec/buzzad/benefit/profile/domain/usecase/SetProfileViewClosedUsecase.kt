/*
 * Publishes a profile-view-closed event on RxBus when the returned Completable is subscribed, then
 * completes. Nothing is published until subscription.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Completable

class SetProfileViewClosedUsecase(
    private val rxBus: RxBus
) {
    operator fun invoke(): Completable = Completable.create { emitter ->
        rxBus.publish(RxBusEventProfileViewClosed())
        emitter.onComplete()
    }
}
