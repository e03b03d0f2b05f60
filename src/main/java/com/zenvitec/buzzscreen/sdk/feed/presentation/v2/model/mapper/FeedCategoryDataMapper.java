/*
 * Converts domain content categories into feed categories, one at a time or as a list, copying the
 * id, translated name and icon URL.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper;

import android.support.annotation.NonNull;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;

import java.util.ArrayList;
import java.util.List;

public class FeedCategoryDataMapper {
    @NonNull
    public FeedCategory transform(ContentCategory category) {
        // A null single category is rejected, while the list overload treats a null list as empty;
        // a null element inside a list still reaches this check and throws.
        if (category == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }

        return new FeedCategory(category.getId(), category.getTranslation(), category.getIconUrl());
    }

    @NonNull
    public List<FeedCategory> transform(List<ContentCategory> categoryList) {
        // Always returns a new mutable list, empty for null or empty input, so callers need no
        // null check.
        List<FeedCategory> feedCategories = new ArrayList<>();

        if (categoryList == null || categoryList.isEmpty()) {
            return feedCategories;
        }

        for (ContentCategory category : categoryList) {
            feedCategories.add(transform(category));
        }

        return feedCategories;
    }
}
