/*
 * Carries a list of news articles and the publish time string that comes with them, returned as
 * stored.
 */
package com.miletix.network.protocols;

import com.miletix.model.NewsArticle;

import java.util.ArrayList;

public class GetNewsArticlesResponse {

    String publishTime;
    ArrayList<NewsArticle> articles;

    public String getPublishTime() {
        return publishTime;
    }

    public ArrayList<NewsArticle> getArticles() {
        return articles;
    }
}
