package com.zenvitec.buzzscreen.sdk.feed.data.repository;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentChannelResponse;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSource;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import com.zenvitec.dagger.base.qualifier.Local;
import com.zenvitec.dagger.base.qualifier.Remote;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Lists channels from the server and keeps the user's followed and recently fetched channels in
 * the local source; every channel handed out is marked with whether the user follows it.
 */
public class FeedChannelRepository implements ChannelRepository {
    private final ChannelDataSource localChannelSource;
    private final ChannelDataSource remoteChannelSource;
    private final ContentChannelResponseDataMapper mapper;

    @Inject
    public FeedChannelRepository(@Local ChannelDataSource localChannelSource, @Remote ChannelDataSource remoteChannelSource, ContentChannelResponseDataMapper mapper) {
        this.localChannelSource = localChannelSource;
        this.remoteChannelSource = remoteChannelSource;
        this.mapper = mapper;
    }

    private void markFollowing(final List<ContentChannel> channels, final RequestCallback<List<ContentChannel>> callback) {
        localChannelSource.getFollowingIds(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> ids) {
                Set<String> following = new HashSet<>(ids);
                for (ContentChannel channel : channels) {
                    channel.setFollowing(following.contains(String.valueOf(channel.getId())));
                }
                callback.onSuccess(channels);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    private RequestCallback<List<ContentChannelResponse>> followingsCallback(final RequestCallback<List<ContentChannel>> callback) {
        return new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> followings) {
                List<ContentChannel> channels = mapper.transform(followings);
                for (ContentChannel channel : channels) {
                    channel.setFollowing(true);
                }
                callback.onSuccess(channels);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        };
    }

    @Override
    public void getChannels(ChannelsParams params, final RequestCallback<List<ContentChannel>> callback) {
        remoteChannelSource.getChannels(params, new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> responses) {
                localChannelSource.putRecentlyFetchedChannels(responses, new RequestCallback<List<ContentChannelResponse>>() {
                    @Override
                    public void onSuccess(List<ContentChannelResponse> recent) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
                markFollowing(mapper.transform(responses), callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getFollowingChannels(RequestCallback<List<ContentChannel>> callback) {
        localChannelSource.getFollowings(followingsCallback(callback));
    }

    @Override
    public void getRecentChannels(final RequestCallback<List<ContentChannel>> callback) {
        localChannelSource.getRecentlyFetchedChannels(new RequestCallback<List<ContentChannelResponse>>() {
            @Override
            public void onSuccess(List<ContentChannelResponse> responses) {
                markFollowing(mapper.transform(responses), callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void follow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback) {
        localChannelSource.follow(mapper.toResponse(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()), followingsCallback(callback));
    }

    @Override
    public void unfollow(ContentChannel channel, RequestCallback<List<ContentChannel>> callback) {
        localChannelSource.removeFollow(mapper.toResponse(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()), followingsCallback(callback));
    }
}
