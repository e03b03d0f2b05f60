/*
 * Retrofit GET requests for v3 content articles and v3 ads. Each map entry becomes a URL query
 * parameter, and each method returns a Call that the caller must execute or enqueue.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ArticlesResponseRaw;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CampaignHttpClient {

    /** Get articles by creating a request query in runtime
     */
    @GET("v3/content/articles")
    Call<ArticlesResponseRaw> requestArticlesByParamsMap(@QueryMap Map<String, String> query);

    @GET("v3/ads")
    Call<AdsResponseRaw> requestAdsByParamsMap(@QueryMap Map<String, String> query);
}
