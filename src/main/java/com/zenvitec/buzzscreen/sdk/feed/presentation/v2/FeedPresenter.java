package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.SessionRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.BookmarkCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBookmarkUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedCategoryDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter of the main feed: pages of articles of the selected category (the next page by the
 * query key of the last one, none after the last page), their bookmark marks, the category
 * chooser, and the actions of an article's option menu.
 */
public class FeedPresenter implements FeedContract.Presenter {
    private final SessionRepository sessionRepository;
    private final FetchContentsUseCase fetchContentsUseCase;
    private final FetchBookmarkUseCase fetchBookmarkUseCase;
    private final BookmarkCampaignUseCase bookmarkCampaignUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final FollowChannelUseCase followChannelUseCase;
    private final UnfollowChannelUseCase unfollowChannelUseCase;
    private final ReportCampaignUseCase reportCampaignUseCase;
    private final FetchCategoriesUseCase fetchCategoriesUseCase;
    private final FeedCategoryDataMapper categoryDataMapper;
    private final FeedCampaignFilter feedCampaignFilter;
    private final OptionMenu optionMenu;
    private final LockscreenInteractor lockscreenInteractor;
    private final FeedCategory categoryAll;

    private final FeedConfig feedConfig = new FeedConfig();
    private final List<FeedItem> feedItems = new ArrayList<>();
    private final List<Long> followingChannelIds = new ArrayList<>();
    private final List<FeedCategory> categories = new ArrayList<>();

    private FeedContract.View view;
    private String selectedCategoryId;
    /**
     * The key of the next page; null before the first page and after the last one.
     */
    private String queryKey;
    private boolean lastPageLoaded;
    private boolean requestingContents;

    public FeedPresenter(Resources resources, SessionRepository sessionRepository,
                         FetchContentsUseCase fetchContentsUseCase, FetchBookmarkUseCase fetchBookmarkUseCase,
                         BookmarkCampaignUseCase bookmarkCampaignUseCase,
                         FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                         FollowChannelUseCase followChannelUseCase, UnfollowChannelUseCase unfollowChannelUseCase,
                         ReportCampaignUseCase reportCampaignUseCase, FetchCategoriesUseCase fetchCategoriesUseCase,
                         FeedCategoryDataMapper categoryDataMapper, FeedCampaignFilter feedCampaignFilter,
                         OptionMenu optionMenu, LockscreenInteractor lockscreenInteractor) {
        this.sessionRepository = sessionRepository;
        this.fetchContentsUseCase = fetchContentsUseCase;
        this.fetchBookmarkUseCase = fetchBookmarkUseCase;
        this.bookmarkCampaignUseCase = bookmarkCampaignUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.followChannelUseCase = followChannelUseCase;
        this.unfollowChannelUseCase = unfollowChannelUseCase;
        this.reportCampaignUseCase = reportCampaignUseCase;
        this.fetchCategoriesUseCase = fetchCategoriesUseCase;
        this.categoryDataMapper = categoryDataMapper;
        this.feedCampaignFilter = feedCampaignFilter;
        this.optionMenu = optionMenu;
        this.lockscreenInteractor = lockscreenInteractor;
        // The chooser's first row: no category id, so no category filter is sent.
        this.categoryAll = categoryDataMapper.transform(ContentCategory.getCategoryAll(resources));
        categories.add(categoryAll);
    }

    @Override
    public void setView(@NonNull FeedContract.View view) {
        this.view = view;
    }

    @Override
    public void enableLockscreenVerticalSwipe() {
        lockscreenInteractor.enableVerticalViewPagerSwipeOnFeed();
    }

    @Override
    public void disableLockscreenVerticalSwipe() {
        lockscreenInteractor.disableVerticalViewPagerSwipeOnFeed();
    }

    @Override
    public void initSession(RequestCallback<String> callback) {
        sessionRepository.getSessionKey(new MainThreadCallback<>(callback));
    }

    @Override
    public void loadContentsIfNeeded() {
        if (feedItems.isEmpty() && !requestingContents) {
            loadContents();
        }
    }

    @Override
    public void loadAds() {
        // The list places the ads as it is scrolled: it starts again from the top.
        view.resetAds();
    }

    @Override
    public void refreshContents() {
        feedItems.clear();
        queryKey = null;
        lastPageLoaded = false;
        view.setItems(feedItems);
        view.refreshFeed();
        loadContents();
    }

    @Override
    public void loadContent() {
        loadContents();
    }

    /**
     * Loads the next page of the selected category and appends its articles.
     */
    @Override
    public void loadContents() {
        if (requestingContents || lastPageLoaded) {
            return;
        }
        ContentsParams contentsParams = new ContentsParams();
        contentsParams.setQueryKey(queryKey);
        contentsParams.setCategoryId(selectedCategoryId);
        // The answer belongs to the category it was asked for: a category chosen meanwhile drops it.
        final String requestedCategoryId = selectedCategoryId;

        requestingContents = true;
        fetchContentsUseCase.execute(contentsParams, new MainThreadCallback<>(new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> page) {
                requestingContents = false;
                if (!TextUtils.equals(requestedCategoryId, selectedCategoryId)) {
                    loadContents();
                    return;
                }
                for (Campaign campaign : page.first) {
                    if (!feedCampaignFilter.isCampaignFilteredOut(campaign)) {
                        FeedItem feedItem = FeedItemMapper.fromCampaign(campaign);
                        if (feedItem != null && !feedItems.contains(feedItem)) {
                            feedItems.add(feedItem);
                        }
                    }
                }
                queryKey = page.second;
                lastPageLoaded = page.second == null;
                markBookmarkedItems();
                view.setItems(feedItems);
                view.refreshFeed();
            }

            @Override
            public void onFailure(Throwable throwable) {
                requestingContents = false;
                if (!TextUtils.equals(requestedCategoryId, selectedCategoryId)) {
                    loadContents();
                    return;
                }
                view.showError(throwable);
            }
        }));
    }

    @Override
    public void loadFollowingChannels() {
        fetchFollowingChannelsUseCase.execute(new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                followingChannelIds.clear();
                for (ContentChannel contentChannel : contentChannels) {
                    followingChannelIds.add(contentChannel.getId());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }));
    }

    @Override
    public void loadBookmark(final boolean forceToLoadLocalOnly) {
        fetchBookmarkUseCase.execute(new MainThreadCallback<>(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> bookmarkIds) {
                List<Long> longTypeBookmarkIds = new ArrayList<>();
                for (String bookmarkId : bookmarkIds) {
                    try {
                        longTypeBookmarkIds.add(Long.valueOf(bookmarkId));
                    } catch (NumberFormatException e) {
                        // skip ids that are not numeric
                    }
                }
                feedConfig.setBookmarkList(longTypeBookmarkIds);
                markBookmarkedItems();
                view.refreshFeed();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }));
    }

    @Override
    public void loadCategories() {
        fetchCategories(false);
    }

    /**
     * The chooser lists "all" and then the server's categories; with showMenu it opens once they
     * are in.
     */
    private void fetchCategories(final boolean showMenu) {
        fetchCategoriesUseCase.execute(new MainThreadCallback<>(new RequestCallback<List<ContentCategory>>() {
            @Override
            public void onSuccess(List<ContentCategory> contentCategories) {
                categories.clear();
                categories.add(categoryAll);
                categories.addAll(categoryDataMapper.transform(contentCategories));
                if (showMenu) {
                    view.showCategoryMenu();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    @Override
    public FeedCategory getCategoryAt(int position) {
        return categories.get(position);
    }

    @Override
    public int getCategoriesCount() {
        return categories.size();
    }

    @Override
    public void onSelectCategory(@NonNull FeedCategory category) {
        selectedCategoryId = TextUtils.isEmpty(category.getId()) ? null : category.getId();
        view.updateCategoryName(selectedCategoryId == null ? null : category.getName());
        view.dismissCategoryMenu();
        view.resetView();
        refreshContents();
    }

    @Override
    public boolean isRequestingContents() {
        return requestingContents;
    }

    @Override
    public void onClickHeader() {
        fetchCategories(true);
    }

    /**
     * Only articles have options; the same OptionMenu is changed and returned on every call.
     */
    @Override
    public OptionMenu getOptionMenu(@NonNull FeedItem feedItem) {
        if (!(feedItem instanceof FeedContentItem)) {
            return null;
        }
        if (followingChannelIds.contains(((FeedContentItem) feedItem).getChannelId())) {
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
                FeedContentItem feedContentItem = (FeedContentItem) feedItem;
                if (followingChannelIds.contains(feedContentItem.getChannelId())) {
                    unfollowChannel(feedContentItem);
                } else {
                    followChannel(feedContentItem);
                }
            }
        } else if (optionId == R.id.openInBrowser) {
            view.openBrowser(feedItem.getUrl());
        } else if (optionId == R.id.reportCampaign) {
            view.openReport(feedItem);
        }
    }

    @Override
    public void onSelectReportReason(@NonNull final FeedItem feedItem, @NonNull CampaignReporter.ReportReason reportReason) {
        reportCampaignUseCase.reportCampaign(feedItem.getId(), feedItem.getCampaignName(), feedItem.isAd(),
                feedItem.getCreativeExtraData(), feedItem.getAdReportData(), reportReason,
                new MainThreadCallback<>(new RequestCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        // Filtered first, so the reported campaign stays out of later pages too.
                        feedCampaignFilter.addCampaignToFilter(feedItem);
                        feedItems.remove(feedItem);
                        view.refreshFeed();
                        view.showMessage(R.string.bs_dialog_message_report_accepted);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showError(throwable);
                    }
                }));
    }

    @Override
    public void updateBookmark(@NonNull final FeedItem feedItem, final boolean saved) {
        if (!(feedItem instanceof FeedContentItem)) {
            return;
        }
        // optimistic update
        ((FeedContentItem) feedItem).setBookmarked(saved);

        bookmarkCampaignUseCase.execute(feedItem.getId(), saved, new MainThreadCallback<>(new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long bookmarkId) {
                view.updateItemView(feedItems.indexOf(feedItem));
                if (saved) {
                    feedConfig.addBookmarkId(bookmarkId);
                    view.showMessage(R.string.bs_feed_v2_item_bookmark_succeeded);
                    Analytics.trackEvent(Analytics.Type.FEED, "bookmark");
                } else {
                    feedConfig.removeBookmarkId(bookmarkId);
                    view.showMessage(R.string.bs_feed_v2_item_bookmark_removed);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ((FeedContentItem) feedItem).setBookmarked(!saved);
                view.updateItemView(feedItems.indexOf(feedItem));
                view.showError(throwable);
            }
        }));
    }

    /**
     * Drops the items reported since they were loaded (on another screen too).
     */
    @Override
    public void loadCampaignFilter(boolean forceToLoadLocalOnly) {
        boolean removed = false;
        for (Iterator<FeedItem> iterator = feedItems.iterator(); iterator.hasNext(); ) {
            if (feedCampaignFilter.isItemFilteredOut(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            view.refreshFeed();
        }
    }

    private void markBookmarkedItems() {
        List<Long> bookmarkIds = feedConfig.getBookmarkList();
        for (FeedItem feedItem : feedItems) {
            if (feedItem instanceof FeedContentItem) {
                ((FeedContentItem) feedItem).setBookmarked(bookmarkIds.contains(feedItem.getId()));
            }
        }
    }

    private void followChannel(@NonNull final FeedContentItem item) {
        followChannelUseCase.execute(new FollowChannelUseCase.Params(item.getChannelId(), item.getChannelName(),
                item.getChannelIconUrl(), item.getCategoryName()), new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                followingChannelIds.add(item.getChannelId());
                view.showMessage(R.string.bs_feed_v2_channel_followed);
                Analytics.trackEvent(Analytics.Type.FEED_FOLLOW, "from_more");
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }

    private void unfollowChannel(@NonNull final FeedContentItem item) {
        unfollowChannelUseCase.execute(new UnfollowChannelUseCase.Params(item.getChannelId(), item.getChannelName(),
                item.getChannelIconUrl(), item.getCategoryName()), new MainThreadCallback<>(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                followingChannelIds.remove(item.getChannelId());
                view.showMessage(R.string.bs_feed_v2_channel_unfollowed);
                Analytics.trackEvent(Analytics.Type.FEED, "hide_channel");
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showError(throwable);
            }
        }));
    }
}
