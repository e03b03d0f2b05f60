/*
 * Loads the channels of one category, marks which of them the user follows, and applies follow and
 * unfollow taps. loadChannels fetches the user's followed channels once. It then fetches the
 * category's channels with params, whatever the first fetch returned, and sets each channel's
 * following flag by membership in the cached followed list. follow and unfollow change the flag
 * and redraw the row at once, then call the use case and restore the old flag if it fails. setView
 * must be called before any load or tap, because results are delivered to the view without a null
 * check.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;

import java.util.ArrayList;
import java.util.List;

public class ChannelListPresenter implements ChannelListContract.Presenter {

    /**
     * Channels currently shown. Indexes into this list are used as row positions in
     * updateItemView.
     */
    private List<FeedChannel> channels = new ArrayList<>();
    /**
     * Followed channels as last returned by the server. It stays null until the first successful
     * fetch, and that null is how loadChannels decides whether to fetch them.
     */
    private List<FeedChannel> followingChannels;
    private final ChannelsParams params;
    private final FeedChannelDataMapper mapper;
    private final FollowChannelUseCase followChannelUseCase;
    private final UnfollowChannelUseCase unfollowChannelUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FetchChannelsUseCase fetchChannelsUseCase;
    private ChannelListContract.View view;

    public ChannelListPresenter(FeedChannelDataMapper mapper,
                                FollowChannelUseCase followChannelUseCase,
                                UnfollowChannelUseCase unfollowChannelUseCase,
                                FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                                FetchChannelsUseCase fetchChannelsUseCase,
                                ChannelsParams params) {
        this.mapper = mapper;
        this.followChannelUseCase = followChannelUseCase;
        this.unfollowChannelUseCase = unfollowChannelUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.fetchChannelsUseCase = fetchChannelsUseCase;
        this.params = params;
    }

    @Override
    public void setView(@NonNull ChannelListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadChannels() {
        // Both outcomes of the followed-channel fetch go on to the channel fetch. After a failure
        // followingChannels stays null, so every channel is shown as not followed and the next
        // loadChannels tries the followed fetch again.
        if (followingChannels == null) {
            fetchFollowingChannels(new RequestCallback<List<FeedChannel>>() {

                @Override
                public void onSuccess(List<FeedChannel> result) {
                    fetchChannels();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    fetchChannels();
                }

            });
        } else {
            fetchChannels();
        }
    }

    private void fetchChannels() {
        fetchChannelsUseCase.execute(params, new RequestCallback<List<ContentChannel>>() {

            @Override
            public void onSuccess(List<ContentChannel> result) {
                // Each load builds a fresh list and rewrites every following flag from the cache.
                // For example, with followed [A] and result [A, B], A is marked following and B is
                // not.
                channels = mapper.transform(result);
                for (FeedChannel channel : channels) {
                    channel.setFollowing(followingChannels != null && followingChannels.contains(channel));
                }
                view.setItems(channels);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed channel fetch is only logged, and the view keeps whatever it showed
                // before.
                LogHelper.e("ChannelListPresenter", "fetchChannels", throwable);
            }
        });
    }

    private void fetchFollowingChannels(final RequestCallback<List<FeedChannel>> callback) {
        fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {

            @Override
            public void onSuccess(List<ContentChannel> result) {
                // The cache is set only on success, so a later failure never clears an earlier
                // result.
                followingChannels = mapper.transform(result);
                callback.onSuccess(followingChannels);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The error is shown to the user before control returns to loadChannels, which
                // still goes on to the channel fetch.
                handleError(throwable);
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void follow(@NonNull final FeedChannel channel) {
        // wasFollowing keeps the flag from before the optimistic change, so a failure restores
        // exactly that value rather than assuming false.
        final boolean wasFollowing = channel.isFollowing();
        channel.setFollowing(true);
        // The row is found by equality, and its position is captured now so the failure path
        // redraws the same row.
        final int position = channels.indexOf(channel);
        view.updateItemView(position);
        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()),
                new RequestCallback<List<ContentChannel>>() {

            @Override
            public void onSuccess(List<ContentChannel> result) {
                // The use case returns the whole followed list, which replaces the cache instead
                // of adding a single entry.
                followingChannels = mapper.transform(result);
                view.showMessage(R.string.bs_feed_v2_channel_followed);
                Analytics.trackEvent(Analytics.Type.FEED_FOLLOW, "from_channel_page");
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogHelper.e("ChannelListPresenter", "followChannelUseCase", throwable);
                channel.setFollowing(wasFollowing);
                view.updateItemView(position);
            }
        });
    }

    @Override
    public void unfollow(@NonNull final FeedChannel channel) {
        final boolean wasFollowing = channel.isFollowing();
        channel.setFollowing(false);
        // Same optimistic pattern as follow, with the flag set to false before the request is
        // sent.
        final int position = channels.indexOf(channel);
        view.updateItemView(position);
        unfollowChannelUseCase.execute(
                new UnfollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()),
                new RequestCallback<List<ContentChannel>>() {

            @Override
            public void onSuccess(List<ContentChannel> result) {
                // Removes by equality from the cached list, if followingChannels was already
                // loaded; it is null otherwise.
                if (followingChannels != null) {
                    followingChannels.remove(channel);
                }
                view.showMessage(R.string.bs_feed_v2_channel_unfollowed);
                Analytics.trackEvent(Analytics.Type.FEED, "hide_channel");
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the previous flag is put back and the captured row is redrawn.
                channel.setFollowing(wasFollowing);
                view.updateItemView(position);
            }
        });
    }

    @Override
    public void onChannelClicked(@NonNull FeedChannel channel) {
        // Only the id and name are passed on; the view decides how to open the feed.
        view.openChannelFeed(channel.getId(), channel.getName());
    }

    /**
     * A null throwable shows nothing. Any throwable with a message shows that text. Only a
     * message-less EmptyResponseException reaches view.showError, which shows the fixed
     * empty-response text. Other message-less errors show nothing.
     */
    private void handleError(Throwable throwable) {
        if (throwable == null) {
            return ;
        }
        if (throwable.getMessage() != null) {
            view.showMessage(throwable.getMessage());
        } else if (throwable instanceof EmptyResponseException) {
            view.showError(throwable);
        }
    }

}
