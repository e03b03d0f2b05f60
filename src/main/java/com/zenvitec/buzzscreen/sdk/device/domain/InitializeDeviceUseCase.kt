/*
 * Runs device init through DeviceV1Repository. observeOn(Schedulers.io()) moves only the delivery
 * of the result and of errors onto an IO thread, not the upstream subscription.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import com.zenvitec.buzzscreen.sdk.device.domain.model.Device

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
class InitializeDeviceUseCase @Inject constructor(
    private val deviceV1Repository: DeviceV1Repository,
) {
    fun execute(): Single<Device> {
        return deviceV1Repository.initDevice()
            .observeOn(Schedulers.io())
    }
}
