/*
 * Builds a Retrofit instance for one base URL. Its OkHttp client runs a logging interceptor and
 * then ApiInterceptor on every call, and responses are converted with a default Gson.
 */
package com.zenvitec.baro.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {
    public static Retrofit create(String baseUrl) {
        Gson gson = new GsonBuilder().create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        ApiInterceptor apiInterceptor = new ApiInterceptor();

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before ApiInterceptor handles it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(apiInterceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }
}
