package com.zenvitec.baro.api;

import com.zenvitec.baro.BuzzPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the SDK's web user agent with every ad server request.
 */
public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", BuzzPreferences.getUserAgent())
                .build();
        return chain.proceed(request);
    }
}
