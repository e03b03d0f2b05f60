package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ArticlesResponseRaw;

import java.util.Map;

import o.b;
import o.z.f;
import o.z.t;

public interface CampaignHttpClient {

    /** Get articles by creating a request query in runtime
     */
    @f("v3/content/articles")
    b<ArticlesResponseRaw> requestArticlesByParamsMap(@t Map<String, String> query);

    /**
     * Each entry in the query map is sent as its own query parameter, so callers build the whole
     * parameter set at runtime.
     */
    @f("v3/ads")
    b<AdsResponseRaw> requestAdsByParamsMap(@t Map<String, String> query);
}
