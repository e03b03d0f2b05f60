/*
 * Retrofit calls for the device. requestSession posts form fields to v3/device and parses a
 * SessionResponseRaw. putConfig PUTs the video autoplay value to the config path of the device
 * whose id fills the path, and its Completable reports only completion or error.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.SessionResponseRaw;

import java.util.Map;

import io.reactivex.Completable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DeviceV3HttpClient {
    @POST("v3/device")
    @FormUrlEncoded
    Call<SessionResponseRaw> requestSession(@FieldMap Map<String, String> fields);

    @PUT("devices/{deviceId}/config")
    @FormUrlEncoded
    Completable putConfig(@Path("deviceId") int deviceId,
                @Field("video_autoplay") int videoAutoplay);
}
