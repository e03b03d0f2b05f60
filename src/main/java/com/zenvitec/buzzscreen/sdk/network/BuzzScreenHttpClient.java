package com.zenvitec.buzzscreen.sdk.network;

import io.reactivex.Completable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Requests a full URL given by the server (report and tracking URLs). */
public interface BuzzScreenHttpClient {
    @GET
    Completable requestByUrl(@Url String url);
}
