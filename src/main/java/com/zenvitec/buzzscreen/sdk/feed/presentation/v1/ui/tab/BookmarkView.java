/*
 * Bookmarks tab that loads the campaigns whose ids are stored in the bookmark string and keeps the
 * list in step with bookmark changes. fetchBookmarks requests contents by those ids and hands the
 * result to showCampaigns. On the UI thread, showCampaigns lazily builds one FeedCampaignAdapter,
 * passes it the campaigns and refreshes the empty state. BookmarkEvents delivered on the main
 * thread insert or remove single campaigns, onTabSelected either fetches or resumes the existing
 * adapter, and detaching destroys the adapter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.BookmarkEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarkView extends FeedBaseTab {
    @Inject
    FetchContentsUseCase fetchContentsUseCase;
    /**
     * Created on the first showCampaigns run and kept afterwards; it is null until then, which is
     * why event handling and tab selection check it.
     */
    FeedCampaignAdapter campaignAdapter;

    public BookmarkView(Context context) {
        super(context);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        toolbar.updateUi(R.drawable.ic_toolbar_bookmark,
                getResources().getString(R.string.buzzscreen_title_bookmarks));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        int spaceDecoration = DrawingUtils.dipToPixel(context, 12.0F);
        recycler.addItemDecoration(new RecyclerSpaceDecoration(spaceDecoration, false, true));
    }

    /**
     * Expects campaignAdapter to exist: every caller runs after showCampaigns has built it or
     * inside a non-null check. The toolbar is made non-scrollable while the empty tutorial message
     * is shown.
     */
    private void updateEmptyState() {
        if (campaignAdapter.isEmpty()) {
            errorView.dispatchErrorType(FeedErrorView.ErrorType.EMPTY);
            errorView.setMessage(getResources().getString(R.string.buzzscreen_tutorial_bookmark_message));
            errorView.setVisibility(VISIBLE);
            setToolbarScrollable(false);
        } else {
            hideErrorView();
            setToolbarScrollable(true);
        }
    }

    private void showCampaigns(final List<Campaign> campaigns, final String queryKey) {
        post(new Runnable() {
            @Override
            public void run() {
                if (campaignAdapter == null) {
                    campaignAdapter = new FeedCampaignAdapter(true, "feed_bookmark", getFeed());
                    // Reaching the end of the list reruns fetchBookmarks, which sends the
                    // adapter's current query key so the next request can follow the previous one.
                    campaignAdapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int maxArticlesCount) {
                            fetchBookmarks();
                        }
                    });
                    recycler.setAdapter(campaignAdapter);
                    campaignAdapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }
                // The query key from the latest response replaces the stored one before the
                // campaigns are handed to the adapter.
                campaignAdapter.setQueryKey(queryKey);
                campaignAdapter.addArticles(campaigns);
                campaignAdapter.getRecyclerImpressionTracker().scheduleImpressionCheck();
                updateEmptyState();
            }
        });
    }

    void fetchBookmarks() {
        String bookmarkIds = FeedContentConfig.getBookmarkString();

        // With no stored ids nothing is requested, but showCampaigns still runs so the adapter
        // gets built and updateEmptyState runs.
        if (StringUtils.isEmpty(bookmarkIds)) {
            showCampaigns(null, null);
            return;
        }

        showProgress();
        ContentsParams params = new ContentsParams();
        params.setIds(bookmarkIds);
        // The first request carries no query key; later ones, such as those from endless scroll,
        // reuse the key the adapter stored from the previous response.
        if (campaignAdapter != null && campaignAdapter.getQueryKey() != null)
            params.setQueryKey(campaignAdapter.getQueryKey());

        fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> domain) {
                List<Campaign> campaigns = domain.first;
                String queryKey = domain.second;

                showCampaigns(campaigns, queryKey);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable e) {
                handleNetworkError();
                hideProgress();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (campaignAdapter != null) {
            campaignAdapter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkEvent event) {
        if (campaignAdapter != null) {
            BuzzLog.d("BookmarkView", "onEventMainThread() - Bookmark - added " + event.isAdded());

            if (event.isAdded()) {
                // Added bookmarks go to position 0 and the list scrolls up so the new item is
                // visible; events that arrive before the adapter exists are skipped.
                campaignAdapter.addCampaign(0, event.getArticle());
                scrollToTop();
            } else {
                campaignAdapter.removeCampaign(event.getArticle());
            }
            updateEmptyState();
        }
    }

    @Override
    public void onTabSelected() {
        if (campaignAdapter == null || campaignAdapter.isEmpty()) {
            fetchBookmarks();
        } else {
            // When the adapter already has items, no fetch happens; the recycled view pool is
            // cleared so rows are rebuilt rather than reused, then the adapter resumes.
            this.recycler.getRecycledViewPool().clear();
            campaignAdapter.resume();
            updateEmptyState();
        }
    }
}
