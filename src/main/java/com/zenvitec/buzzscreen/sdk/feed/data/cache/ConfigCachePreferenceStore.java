package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarked campaign ids as a JSON list under one key; a missing or unreadable value reads as
 * empty.
 */
public class ConfigCachePreferenceStore implements ConfigCache {
    static final String KEY_BOOKMARK_IDS = "feed_config_bookmark_ids";

    private static final Type LIST_TYPE = new TypeToken<List<String>>() {
    }.getType();

    private final PreferenceStore preferenceStore;
    private final Gson gson;

    public ConfigCachePreferenceStore(PreferenceStore preferenceStore, Gson gson) {
        this.preferenceStore = preferenceStore;
        this.gson = gson;
    }

    @Override
    public List<String> getBookmarkIds() {
        String json = preferenceStore.getString(KEY_BOOKMARK_IDS, "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<String> list = gson.fromJson(json, LIST_TYPE);
            return list != null ? list : new ArrayList<String>();
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void setBookmarkIds(List<String> bookmarkIds) {
        preferenceStore.putString(KEY_BOOKMARK_IDS, gson.toJson(bookmarkIds != null ? bookmarkIds : new ArrayList<String>(), LIST_TYPE));
    }

    @Override
    public List<String> addBookmarkId(String id) {
        List<String> bookmarkIds = getBookmarkIds();
        if (!bookmarkIds.contains(id)) {
            bookmarkIds.add(id);
            setBookmarkIds(bookmarkIds);
        }
        return bookmarkIds;
    }

    @Override
    public List<String> removeBookmarkId(String id) {
        List<String> bookmarkIds = getBookmarkIds();
        if (bookmarkIds.remove(id)) {
            setBookmarkIds(bookmarkIds);
        }
        return bookmarkIds;
    }
}
