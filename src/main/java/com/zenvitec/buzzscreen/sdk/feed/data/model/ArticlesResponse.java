package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of articles; query_key names the next page and is sent back to get it.
 */
public class ArticlesResponse {
    @SerializedName("articles")
    private List<Campaign> articles;

    @SerializedName("query_key")
    private String queryKey;

    public List<Campaign> getArticles() {
        return articles;
    }

    public String getQueryKey() {
        return queryKey;
    }
}
