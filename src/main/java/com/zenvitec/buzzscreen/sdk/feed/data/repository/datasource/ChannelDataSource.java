package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;

import java.util.List;

/**
 * Channels of the feed: the remote source lists them, the local one keeps the user's followed,
 * blocked and recently fetched channels. Each list-changing call answers with the whole new list.
 */
public interface ChannelDataSource {
    void follow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void removeFollow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void putFollowings(List<ContentChannelResponse> followings, RequestCallback<List<ContentChannelResponse>> callback);

    void getFollowings(RequestCallback<List<ContentChannelResponse>> callback);

    void getFollowingIds(RequestCallback<List<String>> requestCallback);

    void blockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void removeBlockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback);

    void putBlockChannels(List<ContentChannelResponse> blockChannels, RequestCallback<List<ContentChannelResponse>> callback);

    void getBlockChannels(RequestCallback<List<ContentChannelResponse>> callback);

    void getBlockChannelIds(RequestCallback<List<String>> requestCallback);

    void putRecentlyFetchedChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback);

    void getRecentlyFetchedChannels(RequestCallback<List<ContentChannelResponse>> callback);

    void getChannels(ChannelsParams channelsParams, RequestCallback<List<ContentChannelResponse>> callback);
}
