package com.zenvitec.buzzscreen.sdk.feed.data.cache;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Each list is stored as JSON under its own key; a missing or unreadable value reads as empty.
 */
public class ChannelCachePreferenceStore implements ChannelCache {
    static final String KEY_FOLLOWINGS = "feed_channel_followings";
    static final String KEY_BLOCK_CHANNELS = "feed_channel_blocks";
    static final String KEY_RECENTLY_FETCHED = "feed_channel_recently_fetched";

    private static final Type LIST_TYPE = new TypeToken<List<ContentChannelResponse>>() {
    }.getType();

    private final PreferenceStore preferenceStore;
    private final Gson gson;

    @Inject
    public ChannelCachePreferenceStore(PreferenceStore preferenceStore, Gson gson) {
        this.preferenceStore = preferenceStore;
        this.gson = gson;
    }

    private List<ContentChannelResponse> read(String key) {
        String json = preferenceStore.getString(key, "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<ContentChannelResponse> list = gson.fromJson(json, LIST_TYPE);
            return list != null ? list : new ArrayList<ContentChannelResponse>();
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    private void write(String key, List<ContentChannelResponse> list) {
        preferenceStore.putString(key, gson.toJson(list != null ? list : new ArrayList<ContentChannelResponse>(), LIST_TYPE));
    }

    @Override
    public List<ContentChannelResponse> getFollowings() {
        return read(KEY_FOLLOWINGS);
    }

    @Override
    public void putFollowings(List<ContentChannelResponse> followings) {
        write(KEY_FOLLOWINGS, followings);
    }

    @Override
    public List<ContentChannelResponse> getBlockChannels() {
        return read(KEY_BLOCK_CHANNELS);
    }

    @Override
    public void putBlockChannels(List<ContentChannelResponse> blockChannels) {
        write(KEY_BLOCK_CHANNELS, blockChannels);
    }

    @Override
    public List<ContentChannelResponse> getRecentlyFetchedChannels() {
        return read(KEY_RECENTLY_FETCHED);
    }

    @Override
    public void putRecentlyFetchedChannels(List<ContentChannelResponse> channels) {
        write(KEY_RECENTLY_FETCHED, channels);
    }
}
