package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCache;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Local channel source over the channel cache; every callback fires before the method returns.
 * It holds no channel catalog, so getChannels fails.
 */
public class ChannelDataSourceCache implements ChannelDataSource {
    /**
     * The recently fetched list keeps this many channels, newest first.
     */
    static final int MAX_RECENTLY_FETCHED = 20;

    private final ChannelCache cache;

    @Inject
    public ChannelDataSourceCache(ChannelCache cache) {
        this.cache = cache;
    }

    private static List<String> idsOf(List<ContentChannelResponse> channels) {
        List<String> ids = new ArrayList<>();
        for (ContentChannelResponse channel : channels) {
            ids.add(String.valueOf(channel.getId()));
        }
        return ids;
    }

    @Override
    public void follow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        List<ContentChannelResponse> followings = cache.getFollowings();
        if (!followings.contains(channel)) {
            followings.add(channel);
        }
        cache.putFollowings(followings);
        // A followed channel is no longer blocked.
        List<ContentChannelResponse> blocks = cache.getBlockChannels();
        if (blocks.remove(channel)) {
            cache.putBlockChannels(blocks);
        }
        callback.onSuccess(followings);
    }

    @Override
    public void removeFollow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        List<ContentChannelResponse> followings = cache.getFollowings();
        followings.remove(channel);
        cache.putFollowings(followings);
        callback.onSuccess(followings);
    }

    @Override
    public void putFollowings(List<ContentChannelResponse> followings, RequestCallback<List<ContentChannelResponse>> callback) {
        cache.putFollowings(followings);
        callback.onSuccess(cache.getFollowings());
    }

    @Override
    public void getFollowings(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onSuccess(cache.getFollowings());
    }

    @Override
    public void getFollowingIds(RequestCallback<List<String>> requestCallback) {
        requestCallback.onSuccess(idsOf(cache.getFollowings()));
    }

    @Override
    public void blockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        List<ContentChannelResponse> blocks = cache.getBlockChannels();
        if (!blocks.contains(channel)) {
            blocks.add(channel);
        }
        cache.putBlockChannels(blocks);
        // A blocked channel is no longer followed.
        List<ContentChannelResponse> followings = cache.getFollowings();
        if (followings.remove(channel)) {
            cache.putFollowings(followings);
        }
        callback.onSuccess(blocks);
    }

    @Override
    public void removeBlockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        List<ContentChannelResponse> blocks = cache.getBlockChannels();
        blocks.remove(channel);
        cache.putBlockChannels(blocks);
        callback.onSuccess(blocks);
    }

    @Override
    public void putBlockChannels(List<ContentChannelResponse> blockChannels, RequestCallback<List<ContentChannelResponse>> callback) {
        cache.putBlockChannels(blockChannels);
        callback.onSuccess(cache.getBlockChannels());
    }

    @Override
    public void getBlockChannels(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onSuccess(cache.getBlockChannels());
    }

    @Override
    public void getBlockChannelIds(RequestCallback<List<String>> requestCallback) {
        requestCallback.onSuccess(idsOf(cache.getBlockChannels()));
    }

    @Override
    public void putRecentlyFetchedChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        List<ContentChannelResponse> recent = new ArrayList<>();
        for (ContentChannelResponse channel : channels) {
            if (!recent.contains(channel)) {
                recent.add(channel);
            }
        }
        for (ContentChannelResponse channel : cache.getRecentlyFetchedChannels()) {
            if (!recent.contains(channel)) {
                recent.add(channel);
            }
        }
        while (recent.size() > MAX_RECENTLY_FETCHED) {
            recent.remove(recent.size() - 1);
        }
        cache.putRecentlyFetchedChannels(recent);
        callback.onSuccess(recent);
    }

    @Override
    public void getRecentlyFetchedChannels(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onSuccess(cache.getRecentlyFetchedChannels());
    }

    @Override
    public void getChannels(ChannelsParams channelsParams, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }
}
