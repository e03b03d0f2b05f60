/*
 * Retrofit GET for v3 content channels, with every entry of the map sent as a query parameter.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsResponseRaw;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ChannelHttpClient {
    @GET("v3/content/channels")
    Call<ChannelsResponseRaw> requestChannels(@QueryMap Map<String, String> query);
}
