/*
 * Declares two Retrofit GETs whose full URL is given per call; only one of them also sets the
 * User-Agent header.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;
public interface TrackingHttpClient {
    @GET
    Call<String> requestTrackingWithUserAgent(@Url String url, @Header("User-Agent") String userAgent);

    @GET
    Call<String> requestTrackingWithToken(@Url String url);
}
