/*
 * Implements DeviceV3Repository by passing each key and value straight to DeviceV3DataSource, with
 * no checks or mapping, so any range rules for the two integers belong to that data source.
 */
package com.zenvitec.buzzscreen.sdk.device.data.repository

import com.zenvitec.buzzscreen.sdk.device.data.datasource.DeviceV3DataSource
import com.zenvitec.buzzscreen.sdk.device.domain.DeviceV3Repository

import javax.inject.Inject

import io.reactivex.Completable

class DeviceV3RepositoryImpl @Inject constructor(
    private val deviceV3DataSource: DeviceV3DataSource,
) : DeviceV3Repository {

    override fun setDeviceConfig(configKey: Int, configValue: Int): Completable {
        return deviceV3DataSource.setDeviceConfig(configKey, configValue)
    }
}
