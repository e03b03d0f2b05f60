/*
 * Turns the device-init call of DeviceV1DataSource into a domain Device. DeviceV1RepositoryImpl
 * sends a new InitDeviceParams, takes the device field of the reply and runs it through
 * DeviceMapper, so callers never see the raw response.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV1DataSource
import com.zenvitec.buzzscreen.sdk.device.data.mapper.DeviceMapper
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceParams
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV1Repository
import com.zenvitec.buzzscreen.sdk.device.domain.model.Device

import javax.inject.Inject

import io.reactivex.Single
class DeviceV1RepositoryImpl @Inject constructor(
    private val deviceDataSource: DeviceV1DataSource,
    private val deviceMapper: DeviceMapper,
) : DeviceV1Repository {

    override fun initDevice(): Single<Device> {
        return deviceDataSource.initDevice(InitDeviceParams())
            .flatMap {
                // flatMap with Single.just works like map here: if transform throws, the exception
                // reaches the subscriber as the Single's error instead of the caller.
                Single.just(
                    deviceMapper.transform(
                        it.device
                    )
                )
            }
    }
}
