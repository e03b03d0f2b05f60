/*
 * Supplies external-auth-closed events by registering for that event class on the shared RxBus
 * each time it is invoked.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

class GetExternalAuthViewClosedObservableUsecase(private val rxBus: RxBus) {
    operator fun invoke(): Observable<RxBusEventExternalAuthClosed> {
        return rxBus.register(RxBusEventExternalAuthClosed::class.java)
    }
}
