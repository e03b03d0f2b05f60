/*
 * Presents a feed of campaign items and handles the user's actions on them through injected use
 * cases. Each contents page is filtered, mapped to feed items and deduplicated into the shared
 * feedItems list, which is then handed to the view whole. Bookmark ids (kept in feedConfig) and
 * followed channel ids (kept in followingChannelIds) are fetched on their own and applied to that
 * list and to the option menu. setView must be called before any use case reports back, because
 * every callback uses the view without a null check. requestingContents is true from the start of
 * a contents request until either of its callbacks runs.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.BookmarkCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBookmarkUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.CampaignListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;

import java.util.ArrayList;
import java.util.List;

public class CampaignListPresenter implements CampaignListContract.Presenter {
    private final FetchContentsUseCase fetchContentsUseCase;
    private final FetchBookmarkUseCase fetchBookmarkUseCase;
    private final BookmarkCampaignUseCase bookmarkCampaignUseCase;
    private final FollowChannelUseCase followChannelUseCase;
    private final UnfollowChannelUseCase unfollowChannelUseCase;
    private final FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase;
    private final ReportCampaignUseCase reportCampaignUseCase;

    /**
     * Created in the constructor, not injected. It holds the bookmark id list that the contents
     * callback reads, and that loadBookmarks and updateBookmark replace or change.
     */
    private final FeedConfig feedConfig;
    private final FeedCampaignFilter feedCampaignFilter;
    private final OptionMenu optionMenu;

    /**
     * The list given to the view through setItems. Items are added in arrival order and removed by
     * report or removeItem, so its indices must stay in step with the view's rows.
     */
    private final List<FeedItem> feedItems = new ArrayList<>();
    /**
     * Empty until loadFollowingChannels succeeds, so until then every channel counts as not
     * followed, and the menu offers to follow it.
     */
    private final List<Long> followingChannelIds = new ArrayList<>();

    private CampaignListContract.View view;

    /**
     * Exposed through isRequestingContents so callers can check whether a page is still pending.
     */
    private boolean requestingContents;

    public CampaignListPresenter(FetchContentsUseCase fetchContentsUseCase, FetchBookmarkUseCase fetchBookmarkUseCase,
                                 FollowChannelUseCase followChannelUseCase, UnfollowChannelUseCase unfollowChannelUseCase,
                                 BookmarkCampaignUseCase bookmarkCampaignUseCase, FetchFollowingChannelsUseCase fetchFollowingChannelsUseCase,
                                 FeedCampaignFilter feedCampaignFilter, ReportCampaignUseCase reportCampaignUseCase,
                                 OptionMenu optionMenu) {
        this.fetchContentsUseCase = fetchContentsUseCase;
        this.fetchBookmarkUseCase = fetchBookmarkUseCase;
        this.bookmarkCampaignUseCase = bookmarkCampaignUseCase;
        this.followChannelUseCase = followChannelUseCase;
        this.unfollowChannelUseCase = unfollowChannelUseCase;
        this.fetchFollowingChannelsUseCase = fetchFollowingChannelsUseCase;
        this.reportCampaignUseCase = reportCampaignUseCase;

        feedConfig = new FeedConfig();
        this.feedCampaignFilter = feedCampaignFilter;
        this.optionMenu = optionMenu;
    }

    @Override
    public void loadContents(List<String> ids, @Nullable String filterChannelIds) {
        ContentsParams contentsParams = new ContentsParams();
        // Ids are joined with commas, so ["12", "34"] becomes "12,34" and an empty list gives an
        // empty string.
        contentsParams.setIds(TextUtils.join(",", ids));
        contentsParams.setFilterChannelIds(filterChannelIds);

        // The flag is set before execute, so a callback that runs at once still leaves it false at
        // the end.
        requestingContents = true;
        fetchContentsUseCase.execute(contentsParams, createContentsCallback());
    }

    @Override
    public void loadContents(long channelId, @Nullable String filterChannelIds) {
        ContentsParams contentsParams = new ContentsParams();
        contentsParams.setChannelId(channelId);
        contentsParams.setFilterChannelIds(filterChannelIds);

        requestingContents = true;
        fetchContentsUseCase.execute(contentsParams, createContentsCallback());
    }

    /**
     * Both loadContents overloads share this handler, so a page is processed the same way whether
     * it was asked for by ids or by channel.
     */
    private RequestCallback<Pair<List<Campaign>, String>> createContentsCallback() {
        return new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> page) {
                // Only the campaign list is used; the string half of the pair is ignored here.
                List<Campaign> campaigns = page.first;
                boolean newItemHit = false;
                for (Campaign campaign : campaigns) {
                    // Campaigns added to the filter by a successful report are dropped here, so
                    // they do not come back in later pages.
                    if (!feedCampaignFilter.isCampaignFilteredOut(campaign)) {
                        FeedItem feedItem = FeedItemMapper.fromCampaign(campaign);
                        // The mapper can return null, and contains relies on FeedItem equality, so
                        // a campaign repeated across pages is added only once.
                        if (feedItem != null && !feedItems.contains(feedItem)) {
                            feedItems.add(feedItem);
                            newItemHit = true;
                        }
                    }
                }

                // Bookmark ids are applied to the whole list, new items included, so bookmarks
                // loaded before this page still show on its items.
                markBookmarkedItems(feedItems, feedConfig.getBookmarkList());
                // If nothing new was added, loading more is stopped. For example, a page of 3
                // campaigns that are all already in the list leaves newItemHit false, and so does
                // an empty page or one where every campaign is filtered out.
                if (!newItemHit) {
                    view.doNotLoadMore();
                }
                // The full accumulated list is passed on each page, then the feed is redrawn.
                view.setItems(feedItems);
                view.refreshFeed();
                requestingContents = false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A null throwable shows nothing, and a null message is still passed on as it is.
                if (throwable != null) {
                    view.showMessage(throwable.getMessage());
                }
                requestingContents = false;
            }
        };
    }

    @Override
    public void loadBookmarks(final boolean refresh) {
        fetchBookmarkUseCase.execute(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> bookmarkIds) {
                List<Long> longTypeBookmarkIds = new ArrayList<>();
                // Ids are parsed to Long, and any that are not numeric are dropped, so ["7", "x"]
                // gives [7].
                for (String bookmarkId : bookmarkIds) {
                    try {
                        longTypeBookmarkIds.add(Long.valueOf(bookmarkId));
                    } catch (NumberFormatException e) {
                        // skip ids that are not numeric
                    }
                }

                // Stored so that later pages are marked too, through the contents callback.
                feedConfig.setBookmarkList(longTypeBookmarkIds);
                markBookmarkedItems(feedItems, longTypeBookmarkIds);
                // Items are marked either way; refresh only decides whether the feed is redrawn
                // now.
                if (refresh) {
                    view.refreshFeed();
                }
            }

            // On failure the previous bookmark list stays in place.
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    @Override
    public void loadFollowingChannels() {
        fetchFollowingChannelsUseCase.execute(new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                // The list is cleared before it is refilled, so it holds only the latest response,
                // with no ids left from earlier calls.
                followingChannelIds.clear();
                for (ContentChannel contentChannel : contentChannels) {
                    followingChannelIds.add(contentChannel.getId());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    @Override
    public void setView(@NonNull CampaignListContract.View view) {
        this.view = view;
    }

    @Override
    public OptionMenu getOptionMenu(@NonNull FeedItem feedItem) {
        // Only content items carry a channel, so other items get no menu (null).
        if (!(feedItem instanceof FeedContentItem)) {
            return null;
        }
        FeedContentItem feedContentItem = (FeedContentItem) feedItem;

        // check if channel is followed
        if (followingChannelIds.contains(feedContentItem.getChannelId())) {
            // One shared OptionMenu instance is changed and returned on every call, so its title
            // always matches the item that was asked for last.
            optionMenu.setMenuTitle(R.id.followChannel, R.string.option_unfollow_channel);
        } else {
            optionMenu.setMenuTitle(R.id.followChannel, R.string.option_follow_channel);
        }

        return optionMenu;
    }

    @Override
    public void onSelectOptionMenu(@NonNull FeedItem feedItem, int id) {
        // Whether to follow or unfollow is decided from the current followingChannelIds, the same
        // check getOptionMenu used for the title.
        if (id == R.id.followChannel) {
            if (feedItem instanceof FeedContentItem) {
                FeedContentItem feedContentItem = (FeedContentItem) feedItem;
                // The item's channel fields are copied into a FeedChannel, because the follow and
                // unfollow use cases take their parameters from it.
                final FeedChannel feedChannel = new FeedChannel(feedContentItem.getChannelId(),
                        feedContentItem.getChannelName(), feedContentItem.getChannelIconUrl(),
                        feedContentItem.getCategoryName());

                // check if channel is followed
                if (followingChannelIds.contains(feedContentItem.getChannelId())) {
                    unfollowChannel(feedChannel);
                } else {
                    followChannel(feedChannel);
                }
            }
        } else if (id == R.id.openInBrowser) {
            view.openBrowser(feedItem.getUrl());
        } else if (id == R.id.reportCampaign) {
            view.openReport(feedItem);
        }
    }

    @Override
    public void onSelectReportReason(@NonNull final FeedItem feedItem, CampaignReporter.ReportReason reportReason) {
        // The item's ad and creative data go along with the reason. On success the item is added
        // to the filter so later pages drop it.
        reportCampaignUseCase.reportCampaign(feedItem.getId(), feedItem.getCampaignName(), feedItem.isAd(),
                feedItem.getCreativeExtraData(), feedItem.getAdReportData(), reportReason,
                new RequestCallback<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        feedCampaignFilter.addCampaignToFilter(feedItem);
                        // The index is read before removal so the view removes the right row. If
                        // it is -1, the item is no longer listed and only the message is shown.
                        int index = feedItems.indexOf(feedItem);
                        if (index >= 0) {
                            feedItems.remove(feedItem);
                            view.removeItemView(index);
                        }
                        view.showMessage(R.string.bs_dialog_message_report_accepted);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showError(throwable);
                    }
                });
    }

    @Override
    public void updateBookmark(@NonNull final FeedItem feedItem, final boolean bookmarked) {
        // Only content items have a bookmarked flag, so for other items no request is sent.
        if (!(feedItem instanceof FeedContentItem)) {
            return;
        }

        // optimistic update
        ((FeedContentItem) feedItem).setBookmarked(bookmarked);

        // The flag was already set before this call, so the view can show the new state at once.
        // The callback only confirms the change or reverts it.
        bookmarkCampaignUseCase.execute(feedItem.getId(), bookmarked, new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long bookmarkId) {
                // The index is looked up when the result arrives, since the list may have changed
                // during the request.
                view.updateItemView(feedItems.indexOf(feedItem));
                if (bookmarked) {
                    // The server's bookmark id is recorded or dropped in feedConfig, so pages
                    // loaded later are marked to match.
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
                ((FeedContentItem) feedItem).setBookmarked(!bookmarked);
                // The flag is reverted on the line above before the redraw, so the row shows the
                // restored state.
                view.updateItemView(feedItems.indexOf(feedItem));
                handleError(throwable);
            }
        });
    }

    @Override
    public void removeItem(@NonNull FeedItem feedItem) {
        // The index is read before removal, for the same reason as in the report path.
        int index = feedItems.indexOf(feedItem);
        if (index >= 0) {
            feedItems.remove(feedItem);
            view.removeItemView(index);
        }
    }

    @Override
    public boolean isRequestingContents() {
        return requestingContents;
    }

    /**
     * This only ever sets bookmarked to true and never clears it, so unbookmarking depends on the
     * item's own flag set in updateBookmark.
     */
    private void markBookmarkedItems(@NonNull List<FeedItem> feedItems, List<Long> bookmarkIds) {
        for (FeedItem feedItem : feedItems) {
            if (bookmarkIds.contains(feedItem.getId())) {
                if (feedItem instanceof FeedContentItem) {
                    ((FeedContentItem) feedItem).setBookmarked(true);
                }
            }
        }
    }

    private void followChannel(@NonNull final FeedChannel channel) {
        followChannelUseCase.execute(new FollowChannelUseCase.Params(channel.getId(), channel.getName(),
                channel.getIconUrl(), channel.getCategory()), new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                // The id is added only after the server succeeds, so until then the menu keeps
                // offering to follow.
                followingChannelIds.add(channel.getId());
                view.showMessage(R.string.bs_feed_v2_channel_followed);

                Analytics.trackEvent(Analytics.Type.FEED_FOLLOW, "from_more");
            }

            @Override
            public void onFailure(Throwable throwable) {
                handleError(throwable);
            }
        });
    }

    private void unfollowChannel(@NonNull final FeedChannel channel) {
        unfollowChannelUseCase.execute(new UnfollowChannelUseCase.Params(channel.getId(), channel.getName(),
                channel.getIconUrl(), channel.getCategory()), new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> channels) {
                // Removes the first entry equal to this id, after which the menu offers to follow
                // again.
                followingChannelIds.remove(channel.getId());
                view.showMessage(R.string.bs_feed_v2_channel_unfollowed);

                Analytics.trackEvent(Analytics.Type.FEED, "hide_channel");
            }

            @Override
            public void onFailure(Throwable throwable) {
                handleError(throwable);
            }
        });
    }

    /**
     * Null errors are ignored. A message is shown if there is one. Otherwise only an
     * EmptyResponseException goes to showError, and any other error without a message shows
     * nothing.
     */
    private void handleError(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        if (throwable.getMessage() != null) {
            view.showMessage(throwable.getMessage());
        } else if (throwable instanceof EmptyResponseException) {
            view.showError(throwable);
        }
    }
}
