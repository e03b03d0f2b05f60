/*
 * Provides the shared frame for feed tabs: it inflates one layout with an app bar, toolbar,
 * recycler, progress bar, error view and a pull-to-refresh wrapper. Pulling down or tapping the
 * toolbar's close button both close the attached Feed and log a back event, so setFeed must be
 * called before either gesture can happen. Subclasses fill the recycler and call the posted
 * show/hide helpers from their load callbacks. The view registers itself with the default EventBus
 * while attached and unregisters on detach, so subclass @Subscribe methods only receive events in
 * that window.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.event.FeedEvent;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedTabToolbarView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.FeedRefreshView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract because each tab decides what to load in onTabSelected; the constructor builds every
 * child view subclasses rely on.
 */
public abstract class FeedBaseTab extends FrameLayout {
    /**
     * Null until setFeed is called; the close listeners and subclass code dereference it without a
     * check.
     */
    private Feed feed;
    private RecyclerRefreshLayout refreshLayout;
    protected RecyclerView recycler;
    protected View progressBar;
    protected FeedErrorView errorView;
    protected AppBarLayout appBar;
    protected FeedTabToolbarView toolbar;

    public FeedBaseTab(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_base_tab, this);

        appBar = (AppBarLayout) findViewById(R.id.appBar);
        toolbar = (FeedTabToolbarView) findViewById(R.id.toolbar);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        refreshLayout = (RecyclerRefreshLayout) findViewById(R.id.swipeLayout);

        // Set up the refresh layout: pulling down closes the feed.
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh layout is used as a close gesture, not a reload, so the spinner is
                // reset at once instead of waiting for data.
                refreshLayout.setRefreshing(false);
                feed.closeFeed();

                FeedEventTracker.trackEvent(EventType.FEED_BACK, "pull_down");
            }
        });
        // With zero duration and a 75dp trigger offset, the pull snaps straight to the refresh
        // state; the 150dp-tall FeedRefreshView is what the user sees while pulling.
        refreshLayout.setAnimateToRefreshDuration(0);
        refreshLayout.setRefreshTargetOffset(DrawingUtils.dipToPixel(getContext(), 75f));
        refreshLayout.setRefreshView(
                new FeedRefreshView(getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawingUtils.dipToPixel(getContext(), 150f)));
        refreshLayout.setRefreshStyle(RecyclerRefreshLayout.RefreshStyle.NORMAL);

        toolbar.setDismissOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                feed.closeFeed();

                FeedEventTracker.trackEvent(EventType.FEED_BACK, "close_button");
            }
        });
    }

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    /**
     * Switches the toolbar between hiding on scroll and staying pinned; subclasses pin it when the
     * list is empty so the empty view keeps a visible header.
     */
    protected void setToolbarScrollable(boolean scrollable) {
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (scrollable) {
            BuzzLog.d(FeedBaseTab.class.getSimpleName(), "setToolbarScrollable true");
            // SCROLL lets it leave with the content, ENTER_ALWAYS brings it back on any upward
            // scroll, and SNAP settles it fully shown or fully hidden.
            toolbarParams.setScrollFlags(
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            BuzzLog.d(FeedBaseTab.class.getSimpleName(), "setToolbarScrollable false");
            toolbarParams.setScrollFlags(0);
        }
        // Scroll flags are read during layout, so without a relayout the new setting would not
        // take effect until something else triggered one.
        toolbar.requestLayout();
    }

    /**
     * Scroll to the top.
     */
    public void scrollToTop() {
        if (recycler != null) {
            if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                BuzzLog.d(FeedBaseTab.class.getSimpleName(), "scrollToTop - findFirstVisibleItemPosition : " +
                        layoutManager.findFirstVisibleItemPosition());
                // Caps how far the smooth scroll must animate: if item 250 is first visible, the
                // list jumps to 10 and then animates only the last ten rows to 0.
                if (layoutManager.findFirstVisibleItemPosition() > 10) {
                    recycler.scrollToPosition(10);
                }
            }

            recycler.smoothScrollToPosition(0);
        }
        // Expands the app bar without animation so the toolbar is visible once the list reaches
        // the top.
        appBar.setExpanded(true, false);
    }

    /**
     * The error view only replaces an empty tab: once an adapter is set, a failed request (for
     * example a later page) leaves the shown items in place.
     */
    protected void handleNetworkError() {
        if (recycler.getAdapter() == null) {
            showErrorView(FeedErrorView.ErrorType.NETWORK);
        }
    }

    /**
     * Implement the method to be called whenever the tab is selected.
     */
    public abstract void onTabSelected();

    /**
     * Show the error view.
     *
     * @param errorType error view type.
     */
    protected void showErrorView(final FeedErrorView.ErrorType errorType) {
        if (errorView != null) {
            // Posting moves the change onto the view's UI thread, so these helpers can be called
            // from request callbacks; posted runnables run in the order they were posted.
            post(new Runnable() {
                @Override
                public void run() {
                    errorView.dispatchErrorType(errorType);
                    errorView.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Hide the error view.
     */
    protected void hideErrorView() {
        if (errorView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    errorView.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Show the progress.
     */
    protected void showProgress() {
        if (progressBar != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Hide the progress.
     */
    protected void hideProgress() {
        if (progressBar != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a second attach from registering twice, which the default EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Empty handler that gives every tab at least one subscriber method, since EventBus refuses to
     * register an object whose class has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedEvent feedEvent) {
    }
}
