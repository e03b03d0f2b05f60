package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsKey;

import org.json.JSONArray;

/**
 * Form of content/config/ that replaces the user's bookmarks with the given ids.
 */
@Params(path = "/content/config")
public class ContentConfigBookmarkParams {
    @Key(ParamsKey.SessionKey)
    private String sessionKey;

    @Key(ParamsKey.Type)
    private String type = "bookmark";

    @Key(ParamsKey.Config)
    private String config;

    public void setBookmarkIds(java.util.List<String> bookmarkIds) {
        this.config = new JSONArray(bookmarkIds).toString();
    }
}
