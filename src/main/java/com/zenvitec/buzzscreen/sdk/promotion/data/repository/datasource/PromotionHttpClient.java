/*
 * Retrofit interface declaring one GET call that fetches the raw promotions for the app whose id
 * it is given.
 */
package com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource;

import com.zenvitec.buzzscreen.sdk.promotion.data.model.PromotionRaw;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PromotionHttpClient {
    @GET("apps/{appID}/promotions")
    Call<PromotionRaw> requestPromotions(@Path("appID") String appID);
}
