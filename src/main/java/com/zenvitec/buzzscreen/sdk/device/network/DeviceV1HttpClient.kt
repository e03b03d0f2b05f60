/*
 * Retrofit declaration of the init call. The map goes out as form-encoded POST fields to init/,
 * resolved against the base URL. The Response wrapper hands back replies with non-2xx status
 * instead of failing the Single.
 */
package com.zenvitec.buzzscreen.sdk.device.network

import com.zenvitec.buzzscreen.sdk.device.data.model.InitDeviceResponse

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded

interface DeviceV1HttpClient {
    @FormUrlEncoded
    @POST("init/")
    fun initDevice(
        @FieldMap params: Map<String, String>
    ): Single<Response<InitDeviceResponse>>
}
