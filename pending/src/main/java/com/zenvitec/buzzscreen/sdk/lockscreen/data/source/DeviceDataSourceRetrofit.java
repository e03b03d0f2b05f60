/*
 * Sends the installed-apps update to the device endpoint as an asynchronous Retrofit call. Params
 * are flattened by ParamsBuilder, and the reply goes to RetrofitUtils.handleOnResponse, which
 * decides between success and failure. Transport errors are forwarded unchanged.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.data.RetrofitUtils;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.DeviceHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class DeviceDataSourceRetrofit implements DeviceDataSource {
    public static final String TAG = "DeviceDataSourceRetrofit";

    private final DeviceHttpClient httpClient;
    private final ParamsBuilder paramsBuilder;

    public DeviceDataSourceRetrofit(DeviceHttpClient httpClient, ParamsBuilder paramsBuilder) {
        this.httpClient = httpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void updateInstalledApps(UpdateInstalledAppsParams params, @NonNull final RequestCallback<UpdateInstalledAppsResponse> callback) {
        Map<String, String> paramsMap = paramsBuilder.build(params);

        httpClient.updateInstalledApps(paramsMap).enqueue(new Callback<UpdateInstalledAppsResponse>() {
            @Override
            public void onResponse(Call<UpdateInstalledAppsResponse> call, Response<UpdateInstalledAppsResponse> response) {
                // Whether a non-2xx or empty body counts as success or failure is decided by
                // RetrofitUtils, not in this class.
                RetrofitUtils.handleOnResponse(callback, response);
            }

            @Override
            public void onFailure(Call<UpdateInstalledAppsResponse> call, Throwable t) {
                // Network and I/O errors from Retrofit reach the caller as the same Throwable.
                callback.onFailure(t);
            }
        });
    }
}
