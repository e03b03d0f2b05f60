/*
 * Declares the Retrofit endpoint for reporting installed apps. It is a form-encoded POST to
 * update_installed_apps/, resolved against the client's base URL, with each map entry sent as one
 * form field.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
public interface InstalledAppHttpClient {
    @FormUrlEncoded
    @POST("update_installed_apps/")
    Call<UpdateInstalledAppsResponse> updateInstalledApps(@FieldMap Map<String, String> fields);
}
