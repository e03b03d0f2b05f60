/*
 * Passes a config key and value to DeviceV3Repository. observeOn(Schedulers.io()) makes completion
 * and errors arrive on an IO thread, so any UI work in the callback must switch threads itself.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class SetDeviceConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceV3Repository,
) {
    fun execute(configKey: Int, configValue: Int): Completable {
        return deviceRepository.setDeviceConfig(configKey = configKey, configValue = configValue)
            .observeOn(Schedulers.io())
    }
}
