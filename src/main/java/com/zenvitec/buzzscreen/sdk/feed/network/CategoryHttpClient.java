/*
 * Retrofit GET for content categories. The leading slash makes Retrofit resolve the path from the
 * host root rather than from the base URL's path.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CategoryHttpClient {
    @GET("/content/categories")
    Call<List<ContentCategoryResponse>> requestCategories();
}
