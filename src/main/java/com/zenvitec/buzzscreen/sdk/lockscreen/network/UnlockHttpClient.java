/*
 * Declares a Retrofit call that posts a form-encoded field map to the unlock path, resolved
 * against the base URL, and parses the reply as UnlockResponse.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UnlockResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
public interface UnlockHttpClient {
    @FormUrlEncoded
    @POST("unlock")
    Call<UnlockResponse> requestUnlock(@FieldMap Map<String, String> fields);
}
