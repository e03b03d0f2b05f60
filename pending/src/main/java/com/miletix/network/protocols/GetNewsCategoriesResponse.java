/*
 * Carries news categories together with the publish time string sent alongside them, both returned
 * exactly as stored.
 */
package com.miletix.network.protocols;

import com.miletix.model.NewsCategory;

import java.util.ArrayList;

public class GetNewsCategoriesResponse {

    String publishTime;
    ArrayList<NewsCategory> categories;

    public String getPublishTime() {
        return publishTime;
    }

    public ArrayList<NewsCategory> getCategories() {
        return categories;
    }
}
