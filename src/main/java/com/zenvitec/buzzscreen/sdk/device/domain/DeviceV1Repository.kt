/*
 * Domain contract for device init, implemented by DeviceV1RepositoryImpl.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import com.zenvitec.buzzscreen.sdk.device.domain.model.Device

import io.reactivex.Single
interface DeviceV1Repository {
    fun initDevice(): Single<Device>
}
