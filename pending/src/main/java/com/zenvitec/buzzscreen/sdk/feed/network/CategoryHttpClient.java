package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentCategoryResponse;

import java.util.List;

import o.b;
import o.z.f;

public interface CategoryHttpClient {
    /**
     * The leading slash makes this path resolve from the host root rather than relative to the
     * base URL's path.
     */
    @f("/content/categories")
    b<List<ContentCategoryResponse>> requestCategories();
}
