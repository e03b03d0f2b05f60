package com.zenvitec.buzzscreen.sdk.device.domain

import com.zenvitec.buzzscreen.sdk.device.domain.model.Device

import l.b.u

/**
 * Domain-side contract for device initialization, kept apart from the HTTP and mapping details.
 */
interface DeviceV1Repository {
    fun initDevice(): u<Device>
}
