/*
 * Reports the device's installed apps to the server. updateInstalledApps flattens the params
 * object into a field map with ParamsBuilder and posts it through InstalledAppHttpClient as a
 * form-encoded request. It then relays the outcome to the caller's RequestCallback. The request is
 * enqueued, so the method returns before the callback runs.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.data.RetrofitUtils;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsParams;
import com.zenvitec.buzzscreen.sdk.lockscreen.data.model.UpdateInstalledAppsResponse;
import com.zenvitec.buzzscreen.sdk.lockscreen.network.InstalledAppHttpClient;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public class InstalledAppDataSourceRetrofit implements InstalledAppDataSource {
    public static final String TAG = "InstalledAppDataSourceRetrofit";

    private final InstalledAppHttpClient httpClient;
    private final ParamsBuilder paramsBuilder;

    @Inject
    public InstalledAppDataSourceRetrofit(InstalledAppHttpClient httpClient, ParamsBuilder paramsBuilder) {
        this.httpClient = httpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void updateInstalledApps(UpdateInstalledAppsParams params, final RequestCallback<UpdateInstalledAppsResponse> callback) {
        // The built map becomes the form fields of the POST; the params object itself is not sent.
        Map fieldsMap = paramsBuilder.build(params);

        httpClient.updateInstalledApps(fieldsMap).enqueue(new Callback<UpdateInstalledAppsResponse>() {
            @Override
            public void onResponse(Call<UpdateInstalledAppsResponse> call, Response<UpdateInstalledAppsResponse> response) {
                // Every HTTP response, whatever its status code, goes to
                // RetrofitUtils.handleOnResponse together with the caller's callback. Only errors
                // where no response arrived reach onFailure.
                RetrofitUtils.handleOnResponse(callback, response);
            }

            @Override
            public void onFailure(Call<UpdateInstalledAppsResponse> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
