package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedTabToolbarView;

/**
 * A full-screen list laid over the feed (categories, channels of a category) with its toolbar,
 * progress and error states. State changes are posted, so they may be called from any thread.
 */
public abstract class FeedBaseList extends FrameLayout {
    private Feed feed;
    protected FeedTabToolbarView toolbar;
    protected RecyclerView recycler;
    protected View progressBar;
    protected FeedErrorView errorView;

    public FeedBaseList(Context context) {
        super(context);
        inflate(context, R.layout.view_feed_base_list, this);
        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.recycler);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The list covers the feed and takes its touches.
        setClickable(true);
    }

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    protected void handleNetworkError() {
        if (recycler.getAdapter() == null) {
            showErrorView(FeedErrorView.ErrorType.NETWORK);
        }
    }

    protected void showErrorView(final FeedErrorView.ErrorType errorType) {
        post(new Runnable() {
            @Override
            public void run() {
                errorView.dispatchErrorType(errorType);
                errorView.setVisibility(VISIBLE);
            }
        });
    }

    protected void hideErrorView() {
        post(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(GONE);
            }
        });
    }

    protected void showProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(VISIBLE);
            }
        });
    }

    protected void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(GONE);
            }
        });
    }
}
