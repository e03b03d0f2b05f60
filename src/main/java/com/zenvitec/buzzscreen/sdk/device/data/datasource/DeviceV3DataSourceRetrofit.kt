/*
 * Sends a device config update through the v3 HTTP client and runs the request on the IO
 * scheduler.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DeviceV3DataSourceRetrofit @Inject constructor(private val deviceV3HttpClient: DeviceV3HttpClient) : DeviceV3DataSource {

    override fun setDeviceConfig(configType: Int, configValue: Int): Completable {
        // The request starts only when the Completable is subscribed, and any client error passes
        // through unchanged.
        return deviceV3HttpClient.putConfig(configType, configValue).subscribeOn(Schedulers.io())
    }
}
