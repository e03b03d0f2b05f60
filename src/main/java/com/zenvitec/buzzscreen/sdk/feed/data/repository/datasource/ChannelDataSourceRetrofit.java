/*
 * Network-backed channel source whose only working operation is getChannels. Every follow, block
 * and recently-fetched method fails at once by handing an UnsupportedOperationException to the
 * callback, synchronously on the caller's thread. getChannels turns ChannelsParams into a query
 * map with ParamsBuilder, enqueues the request, and delivers a copy of the result list or an error
 * through the callback.
 */
package com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsResponseRaw;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelDataSourceRetrofit implements ChannelDataSource {
    private final ChannelHttpClient channelHttpClient;
    /**
     * Turns channel parameter objects into the string map that is sent as the request query.
     */
    private final ParamsBuilder paramsBuilder;

    @Inject
    public ChannelDataSourceRetrofit(ChannelHttpClient channelHttpClient, ParamsBuilder paramsBuilder) {
        this.channelHttpClient = channelHttpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void follow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        // The failure is delivered before this method returns, unlike getChannels, whose callback
        // runs after the request completes; the callback is called without a null check, so a null
        // callback throws NullPointerException here.
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void removeFollow(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void putFollowings(List<ContentChannelResponse> followings, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getFollowings(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getFollowingIds(RequestCallback<List<String>> requestCallback) {
        requestCallback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void blockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void removeBlockChannel(ContentChannelResponse channel, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void putBlockChannels(List<ContentChannelResponse> blockChannels, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getBlockChannels(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getBlockChannelIds(RequestCallback<List<String>> requestCallback) {
        requestCallback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void putRecentlyFetchedChannels(List<ContentChannelResponse> channels, RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getRecentlyFetchedChannels(RequestCallback<List<ContentChannelResponse>> callback) {
        callback.onFailure(new UnsupportedOperationException());
    }

    @Override
    public void getChannels(final ChannelsParams channelsParams, final RequestCallback<List<ContentChannelResponse>> callback) {
        // Parameters are built on the caller's thread before the request is enqueued, so an
        // exception from ParamsBuilder reaches the caller directly instead of going to the
        // callback.
        Map<String, String> params = paramsBuilder.build(channelsParams);
        channelHttpClient.requestChannels(params).enqueue(new Callback<ChannelsResponseRaw>() {
            @Override
            public void onResponse(Call<ChannelsResponseRaw> call, Response<ChannelsResponseRaw> response) {
                // All four checks must pass: a response, a 2xx status, a body and a non-null
                // result list. An empty list still counts as success.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    // Copies the result into a new ArrayList, so the caller gets its own list,
                    // separate from the parsed body.
                    final ArrayList<ContentChannelResponse> channelsResponses = new ArrayList<>(response.body().getResult());
                    callback.onSuccess(channelsResponses);

                } else {
                    // A non-2xx status, a missing body and a missing result all map to the same
                    // EmptyResponseException, so the caller cannot tell them apart.
                    callback.onFailure(new EmptyResponseException());
                }
            }

            @Override
            public void onFailure(Call<ChannelsResponseRaw> call, Throwable t) {
                // Transport failures go to the caller unchanged and are not logged here.
                callback.onFailure(t);
            }
        });
    }
}
