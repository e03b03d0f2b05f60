/*
 * Fetches config entries over HTTP with Retrofit and reports them through a RequestCallback.
 * getConfigs turns ConfigParams into a query map with ParamsBuilder, enqueues the call, and
 * reduces Retrofit's two outcomes to onSuccess or onFailure.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.lib.BuzzLog;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigDataSourceRetrofit implements ConfigDataSource {

    private final ConfigHttpClient httpClient;
    private final ParamsBuilder paramsBuilder;

    @Inject
    public ConfigDataSourceRetrofit(ConfigHttpClient httpClient,
                                    ParamsBuilder paramsBuilder) {
        this.httpClient = httpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void getConfigs(final ConfigParams params,
                           final RequestCallback<List<Config>> callback) {
        Map paramsMap = paramsBuilder.build(params);
        Call<ConfigResponse> configResponse = httpClient.requestConfigs(paramsMap);

        configResponse.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // A null response, an unsuccessful HTTP status, or a missing body are all reported
                // as the same EmptyResponseException, so callers cannot tell them apart.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // The list is passed on as the response body holds it, so it may be null if
                    // the body had none.
                    callback.onSuccess(response.body().getConfigs());
                } else {
                    EmptyResponseException exception = new EmptyResponseException();
                    // The callback runs before logging, so code reacting to the failure is not
                    // delayed by the log call.
                    callback.onFailure(exception);
                    BuzzLog.e("ConfigDataSourceRetrofi", exception);
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                // Network and conversion errors reach the caller as the original throwable.
                callback.onFailure(t);
                BuzzLog.e("ConfigDataSourceRetrofi", t);
            }
        });
    }
}
