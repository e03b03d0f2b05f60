/*
 * Registers a device over Retrofit. ParamsBuilder flattens the params object into a map, and the
 * HTTP client sends that map on the IO scheduler. A mapper object then unwraps the raw Response,
 * so a non-2xx reply or an empty body reaches subscribers as an error on the Single.
 */
package com.zenvitec.buzzscreen.sdk.device.data.datasource

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceParams
import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse
import com.zenvitec.buzzscreen.sdk.device.network.DeviceV1HttpClient
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class DeviceV1DataSourceRetrofit @Inject constructor(
    private val deviceV1HttpClient: DeviceV1HttpClient,
    private val paramsBuilder: ParamsBuilder
) : DeviceV1DataSource {

    override fun initDevice(initDeviceParams: InitDeviceParams): Single<InitDeviceResponse> {
        // The map is built as soon as initDevice is called, on the caller's thread, not when the
        // Single is subscribed.
        val paramsMap = paramsBuilder.build(initDeviceParams)
        return deviceV1HttpClient.initDevice(paramsMap)
            .subscribeOn(Schedulers.io())
            .flatMap(InitDeviceResponseMapper)
    }

    // Unwraps a successful response body, failing with the HTTP message otherwise
    private object InitDeviceResponseMapper : Function<Response<InitDeviceResponse>, Single<InitDeviceResponse>> {
        override fun apply(responseRaw: Response<InitDeviceResponse>): Single<InitDeviceResponse> {
            val response: InitDeviceResponse? = responseRaw.body()
            val isSuccess = responseRaw.isSuccessful()
            if (isSuccess && response != null) {
                return Single.just(response)
            }
            // An exception thrown inside the flatMap function reaches subscribers as onError. Its
            // text is the HTTP status message, so a 2xx reply with a null body also fails, with
            // the status text as its message.
            throw Exception(responseRaw.message())
        }
    }
}
