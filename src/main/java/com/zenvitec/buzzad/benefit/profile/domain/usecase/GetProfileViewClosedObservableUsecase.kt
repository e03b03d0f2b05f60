/*
 * Returns the RxBus stream registered for RxBusEventProfileViewClosed, the event that
 * SetProfileViewClosedUsecase publishes.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

class GetProfileViewClosedObservableUsecase(
    private val rxBus: RxBus
) {
    fun invoke(): Observable<RxBusEventProfileViewClosed> = rxBus.register(RxBusEventProfileViewClosed::class.java)
}
