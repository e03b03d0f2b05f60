/*
 * Drives the explore screen: it fetches categories and channels through use cases, maps the domain
 * models into presentation models with the two mappers, and pushes the results to the attached
 * view. Channel loading is chained, because each recent channel is marked by whether it appears in
 * the following list, so that list must be fetched first. Follow and unfollow change the channel's
 * flag and redraw its row before the request returns. They then either replace the cached
 * following list with the server's reply or restore the old flag. setView must be called before
 * any load or click, since every callback uses the view field directly.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.LogHelper;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedCategoryDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;

import java.util.ArrayList;
import java.util.List;

public class ExplorePresenter implements ExploreContract.Presenter {

    private final FeedChannelDataMapper channelDataMapper;
    private final FollowChannelUseCase followChannelUseCase;
    private final UnfollowChannelUseCase unfollowChannelUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FeedCategoryDataMapper categoryDataMapper;
    private final FetchCategoriesUseCase fetchCategoriesUseCase;
    private final FetchRecentChannelsUseCase fetchRecentChannelsUseCase;
    private final LockscreenInteractor lockscreenInteractor;
    private ExploreContract.View view;
    /**
     * Category list handed to the view. It is cleared and refilled in place, so the view keeps the
     * same list instance across reloads.
     */
    private List<FeedCategory> categories = new ArrayList<>();
    /**
     * Up to three recent channels currently shown. Follow and unfollow look up row positions in
     * this list, and each accepted load replaces it with a new list.
     */
    private List<FeedChannel> channels = new ArrayList<>();
    /**
     * Mapped following channels. This is null until the first successful following fetch and is
     * rewritten after every successful follow or unfollow.
     */
    private List<FeedChannel> followingChannels;

    public ExplorePresenter(FeedChannelDataMapper feedChannelDataMapper,
                            FollowChannelUseCase followChannelUseCase,
                            UnfollowChannelUseCase unfollowChannelUseCase,
                            FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                            FeedCategoryDataMapper feedCategoryDataMapper,
                            FetchCategoriesUseCase fetchCategoriesUseCase,
                            FetchRecentChannelsUseCase fetchRecentChannelsUseCase,
                            LockscreenInteractor lockscreenInteractor) {
        channelDataMapper = feedChannelDataMapper;
        categoryDataMapper = feedCategoryDataMapper;
        this.followChannelUseCase = followChannelUseCase;
        this.unfollowChannelUseCase = unfollowChannelUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.fetchCategoriesUseCase = fetchCategoriesUseCase;
        this.fetchRecentChannelsUseCase = fetchRecentChannelsUseCase;
        this.lockscreenInteractor = lockscreenInteractor;
    }

    @Override
    public void setView(ExploreContract.View view) {
        this.view = view;
    }

    /**
     * First load following channels. Second load recent channels.
     */
    @Override
    public void loadChannels() {
        loadFollowingChannels(new RequestCallback<List<FeedChannel>>() {
            @Override
            public void onSuccess(List<FeedChannel> followingChannel) {
                // Recent channels are requested only here, after followingChannels has been
                // assigned, so the contains check in onRecentChannelsLoaded has a list to test
                // against.
                loadRecentChannels();
            }

            // When the following fetch fails, the recent list is never requested and no message
            // reaches the view. loadFollowingChannels has already logged the error.
            @Override
            public void onFailure(Throwable error) {
                // do nothing
            }
        });
    }

    @Override
    public void loadCategories() {
        fetchCategoriesUseCase.execute(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> contentCategories) {
                onCategoriesLoaded(contentCategories);
            }

            public void onCategoriesLoaded(List<ContentCategory> contentCategories) {
                categories.clear();
                // The mapper output is copied into the existing list rather than assigned, so the
                // reference the view already holds stays current.
                categories.addAll(categoryDataMapper.transform(contentCategories));
                view.showCategories(categories);
            }

            @Override
            public void onFailure(Throwable error) {
                showError(error);
            }
        });
    }

    private void loadRecentChannels() {
        fetchRecentChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                onRecentChannelsLoaded(contentChannels);
            }

            public void onRecentChannelsLoaded(List<ContentChannel> contentChannels) {
                // A reply shorter than the list already shown is ignored. For example, with 3
                // channels shown a reply of 2 leaves them unchanged, while a first load with 0
                // shown accepts any reply, even an empty one.
                if (contentChannels.size() >= channels.size()) {
                    // Only the first three are kept: a reply of 5 becomes subList(0, 3), and a
                    // reply of 2 stays at 2.
                    channels = channelDataMapper.transform(contentChannels.subList(0, Math.min(contentChannels.size(), 3)));
                    for (FeedChannel channel : channels) {
                        // Membership is tested with List.contains, so it depends on FeedChannel's
                        // equals rather than on object identity.
                        channel.setFollowing(followingChannels.contains(channel));
                    }
                    view.showChannels(channels);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showError(error);
            }
        });
    }

    /**
     * Stores the mapped following list in the presenter field before handing that same list to the
     * caller's callback, so the callback can rely on the field being set.
     */
    private void loadFollowingChannels(final RequestCallback<List<FeedChannel>> callback) {
        fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> followingChannels) {
                onFollowingChannelsLoaded(followingChannels);
            }

            public void onFollowingChannelsLoaded(List<ContentChannel> channels) {
                ExplorePresenter.this.followingChannels = channelDataMapper.transform(channels);
                callback.onSuccess(ExplorePresenter.this.followingChannels);
            }

            @Override
            public void onFailure(Throwable error) {
                LogHelper.e("ExplorePresenter", error);
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void onCategoryClicked(@NonNull FeedCategory category) {
        this.view.navigateToChannels(category.getId(), category.getName());
    }

    @Override
    public void onChannelClicked(@NonNull FeedChannel channel) {
        this.view.navigateToChannelFeed(channel.getId(), channel.getName());
    }

    @Override
    public void follow(@NonNull final FeedChannel channel) {
        // The previous flag and the row position are captured before the change so that onFailure
        // can restore exactly this row.
        final boolean originalFollowing = channel.isFollowing();
        final int index = channels.indexOf(channel);
        // Optimistic update: the row shows as followed at once, before the request returns.
        channel.setFollowing(true);
        view.updateChannelAt(index);
        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()), new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                onFollowed(contentChannels);
            }

            public void onFollowed(List<ContentChannel> contentChannels) {
                // The reply is the full following list after the change, so it replaces the cached
                // list rather than adding one entry.
                followingChannels = channelDataMapper.transform(contentChannels);
                view.showMessage(R.string.bs_feed_v2_channel_followed);

                Analytics.trackEvent(Analytics.Type.FEED_FOLLOW, "from_explore");
            }

            @Override
            public void onFailure(Throwable error) {
                channel.setFollowing(originalFollowing);
                view.updateChannelAt(index);
                showError(error);
            }
        });
    }

    @Override
    public void unfollow(@NonNull final FeedChannel channel) {
        // Mirrors follow. The flag is cleared and the row redrawn first, then restored from
        // originalFollowing and index if the request fails; on success the cached following list
        // is replaced by the reply.
        final boolean originalFollowing = channel.isFollowing();
        final int index = channels.indexOf(channel);
        channel.setFollowing(false);
        view.updateChannelAt(index);
        unfollowChannelUseCase.execute(new UnfollowChannelUseCase.Params(channel.getId(), channel.getName(), channel.getIconUrl(), channel.getCategory()), new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                onUnfollowed(contentChannels);
            }

            public void onUnfollowed(List<ContentChannel> contentChannels) {
                followingChannels = channelDataMapper.transform(contentChannels);
                view.showMessage(R.string.bs_feed_v2_channel_unfollowed);

                Analytics.trackEvent(Analytics.Type.FEED, "hide_channel");
            }

            @Override
            public void onFailure(Throwable error) {
                channel.setFollowing(originalFollowing);
                view.updateChannelAt(index);
                showError(error);
            }
        });
    }

    @Override
    public void disableLockscreenVerticalSwipe() {
        lockscreenInteractor.disableVerticalViewPagerSwipeOnFeed();
    }

    /**
     * Shows nothing when the error or its message is null. Otherwise the raw message text goes to
     * the view.
     */
    private void showError(Throwable error) {
        if(error == null) {
            return;
        }

        String errorMessage = error.getMessage();
        if (errorMessage != null) {
            view.showMessage(errorMessage);
        }
    }

}
