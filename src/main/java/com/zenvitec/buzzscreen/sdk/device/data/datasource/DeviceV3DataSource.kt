/*
 * Contract for pushing one device setting, given as an integer type and an integer value, to the
 * v3 backend.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import io.reactivex.Completable

interface DeviceV3DataSource {

    fun setDeviceConfig(configType: Int, configValue: Int): Completable
}
