/*
 * Domain contract for writing one integer device setting.
 */
package com.zenvitec.buzzscreen.sdk.device.domain

import io.reactivex.Completable

interface DeviceV3Repository {
    fun setDeviceConfig(configKey: Int, configValue: Int): Completable
}
