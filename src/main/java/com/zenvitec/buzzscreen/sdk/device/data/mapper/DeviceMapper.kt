/*
 * Converts the network device entity into the domain Device and carries over only its id.
 */
package com.zenvitec.buzzscreen.sdk.device.data.mapper

import com.zenvitec.buzzscreen.sdk.device.data.model.DeviceEntity
import com.zenvitec.buzzscreen.sdk.device.domain.model.Device
import javax.inject.Inject

class DeviceMapper @Inject constructor() {
    fun transform(deviceEntity: DeviceEntity): Device = Device(deviceEntity.id)
}
