/*
 * Retrofit POSTs of form-encoded fields to content/config/. Both methods hit the same path, so
 * only the fields the caller passes tell a channel config from a bookmark config, and the response
 * body comes back unparsed.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface ContentConfigHttpClient {
    @POST("content/config/")
    @FormUrlEncoded
    Call<ResponseBody> createContentChannelConfig(@FieldMap Map<String, String> fields);

    @POST("content/config/")
    @FormUrlEncoded
    Call<ResponseBody> createContentBookmarkConfig(@FieldMap Map<String, String> fields);
}
