/*
 * Contract for registering a device with the v1 backend, giving back the server's init reply as a
 * single asynchronous result.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceParams
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse
import io.reactivex.Single

interface DeviceV1DataSource {

    fun initDevice(initDeviceParams: InitDeviceParams): Single<InitDeviceResponse>
}
