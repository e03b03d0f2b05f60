package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBookmarkUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter of the favorite tab: the bookmarked articles (ids from the content config, articles
 * from the server), the followed channels, and while none is followed the channels to follow.
 */
public class FavoritePresenter implements FavoriteContract.Presenter {
    private final FetchBookmarkUseCase fetchBookmarkUseCase;
    private final FetchContentsUseCase fetchContentsUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FetchChannelsUseCase fetchChannelsUseCase;
    private final FollowChannelUseCase followChannelUseCase;
    private final UnfollowChannelUseCase unfollowChannelUseCase;
    private final FeedChannelDataMapper channelDataMapper;
    private final FeedCampaignFilter feedCampaignFilter;
    private final OptionMenu optionMenu;
    private final LockscreenInteractor lockscreenInteractor;

    private final List<FeedContentItem> bookmarks = new ArrayList<>();
    private List<FeedChannel> followings = new ArrayList<>();
    private List<FeedChannel> recommendedChannels = new ArrayList<>();
    private FavoriteContract.View view;

    public FavoritePresenter(FetchBookmarkUseCase fetchBookmarkUseCase, FetchContentsUseCase fetchContentsUseCase,
                             FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                             FetchChannelsUseCase fetchChannelsUseCase, FollowChannelUseCase followChannelUseCase,
                             UnfollowChannelUseCase unfollowChannelUseCase, FeedChannelDataMapper channelDataMapper,
                             FeedCampaignFilter feedCampaignFilter, OptionMenu optionMenu,
                             LockscreenInteractor lockscreenInteractor) {
        this.fetchBookmarkUseCase = fetchBookmarkUseCase;
        this.fetchContentsUseCase = fetchContentsUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.fetchChannelsUseCase = fetchChannelsUseCase;
        this.followChannelUseCase = followChannelUseCase;
        this.unfollowChannelUseCase = unfollowChannelUseCase;
        this.channelDataMapper = channelDataMapper;
        this.feedCampaignFilter = feedCampaignFilter;
        this.optionMenu = optionMenu;
        this.lockscreenInteractor = lockscreenInteractor;
    }

    @Override
    public void setView(FavoriteContract.View view) {
        this.view = view;
    }

    /**
     * The followed channels, or the channels to follow when there is none.
     */
    @Override
    public void loadFollowings() {
        fetchFollowingChannelsUseCase.execute(new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                setFollowings(contentChannels);
                if (followings.isEmpty()) {
                    loadRecommendedChannels();
                } else {
                    view.showFollowings();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    @Override
    public FeedChannel getFollowingAt(int position) {
        return followings.get(position);
    }

    @Override
    public int getFollowingsCount() {
        return followings.size();
    }

    @Override
    public void loadRecommendedChannels() {
        fetchChannelsUseCase.execute(new ChannelsParams(), new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                recommendedChannels = channelDataMapper.transform(contentChannels);
                for (FeedChannel channel : recommendedChannels) {
                    channel.setFollowing(followings.contains(channel));
                }
                view.showRecommendedChannels();
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    @Override
    public FeedChannel getRecommendedChannelAt(int position) {
        return recommendedChannels.get(position);
    }

    @Override
    public int getRecommendedChannelsCount() {
        return recommendedChannels.size();
    }

    /**
     * Drops the bookmarks reported since they were loaded.
     */
    @Override
    public void loadCampaignFilter() {
        boolean removed = false;
        for (Iterator<FeedContentItem> iterator = bookmarks.iterator(); iterator.hasNext(); ) {
            if (feedCampaignFilter.isItemFilteredOut(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            view.showBookmarks(bookmarks);
        }
    }

    @Override
    public void follow(@NonNull final FeedChannel channel) {
        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(), channel.getName(),
                channel.getIconUrl(), channel.getCategory()), new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                setFollowings(contentChannels);
                channel.setFollowing(true);
                view.showRecommendedChannels();
                view.showMessage(R.string.bs_feed_v2_channel_followed);
                Analytics.trackEvent(Analytics.Type.FEED_FOLLOW, "from_favorite");
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    @Override
    public void unfollow(@NonNull final FeedChannel channel) {
        unfollowChannelUseCase.execute(new UnfollowChannelUseCase.Params(channel.getId(), channel.getName(),
                channel.getIconUrl(), channel.getCategory()), new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                setFollowings(contentChannels);
                channel.setFollowing(false);
                if (followings.isEmpty()) {
                    loadRecommendedChannels();
                } else {
                    view.showFollowings();
                }
                view.showMessage(R.string.bs_feed_v2_channel_unfollowed);
                Analytics.trackEvent(Analytics.Type.FEED, "hide_channel");
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    /**
     * The bookmarked ids, then their articles; no bookmark shows the empty list at once.
     */
    @Override
    public void loadBookmarks() {
        fetchBookmarkUseCase.execute(new MainThreadCallback<>(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> bookmarkIds) {
                if (bookmarkIds.isEmpty()) {
                    bookmarks.clear();
                    view.showBookmarks(bookmarks);
                    return;
                }
                ContentsParams contentsParams = new ContentsParams();
                contentsParams.setIds(TextUtils.join(",", bookmarkIds));
                fetchContentsUseCase.execute(contentsParams, new MainThreadCallback<>(new RequestCallback<Pair<List<Campaign>, String>>() {
                    @Override
                    public void onSuccess(Pair<List<Campaign>, String> page) {
                        bookmarks.clear();
                        for (Campaign campaign : page.first) {
                            FeedItem feedItem = FeedItemMapper.fromCampaign(campaign);
                            if (feedItem instanceof FeedContentItem && !feedCampaignFilter.isCampaignFilteredOut(campaign)) {
                                ((FeedContentItem) feedItem).setBookmarked(true);
                                bookmarks.add((FeedContentItem) feedItem);
                            }
                        }
                        view.showBookmarks(bookmarks);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showError(throwable);
                    }
                }));
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    @Override
    public FeedContentItem getBookmarkAt(int position) {
        return bookmarks.get(position);
    }

    @Override
    public int getBookmarksCount() {
        return bookmarks.size();
    }

    @Override
    public void onClickBookmark(@NonNull FeedContentItem item) {
        view.showItem(item);
    }

    @Override
    public void onClickChannelItem(@NonNull FeedChannel item) {
        view.showChannel(item.getId(), item.getName());
    }

    @Override
    public void disableLockscreenVerticalSwipe() {
        lockscreenInteractor.disableVerticalViewPagerSwipeOnFeed();
    }

    /**
     * An article's impression urls are called once.
     */
    @Override
    public void onImpress(@NonNull FeedContentItem feedContent) {
        if (!feedContent.isImpressed()) {
            feedContent.setImpressed(true);
            view.trackImpression(feedContent.getImpressionUrls(), feedContent.getId());
        }
    }

    @Override
    public OptionMenu getOptionMenu(@NonNull FeedItem feedItem) {
        if (feedItem instanceof FeedContentItem
                && followings.contains(new FeedChannel(((FeedContentItem) feedItem).getChannelId()))) {
            optionMenu.setMenuTitle(R.id.followChannel, R.string.option_unfollow_channel);
        } else {
            optionMenu.setMenuTitle(R.id.followChannel, R.string.option_follow_channel);
        }
        return optionMenu;
    }

    @Override
    public void onSelectOptionMenu(@NonNull FeedItem feedItem, int optionId) {
        if (optionId == R.id.followChannel) {
            if (feedItem instanceof FeedContentItem) {
                FeedContentItem item = (FeedContentItem) feedItem;
                FeedChannel channel = new FeedChannel(item.getChannelId(), item.getChannelName(),
                        item.getChannelIconUrl(), item.getCategoryName());
                if (followings.contains(channel)) {
                    unfollow(channel);
                } else {
                    follow(channel);
                }
            }
        } else if (optionId == R.id.openInBrowser) {
            view.openBrowser(feedItem.getUrl());
        }
    }

    @Override
    public void showContextMenu(@NonNull FeedContentItem feedContent) {
        view.showOptions(feedContent);
    }

    private void setFollowings(List<ContentChannel> contentChannels) {
        followings = channelDataMapper.transform(contentChannels);
        for (FeedChannel channel : followings) {
            channel.setFollowing(true);
        }
    }
}
