/*
 * Shows one content channel as a scrolling list of campaigns, with a toolbar that closes the page
 * through the Feed and a bar that toggles whether the channel is followed. The caller sets the
 * Feed and then calls prepareData, which stores the channel, sets the title and follow bar, and
 * starts the first fetch through the injected FetchContentsUseCase. Each successful fetch is
 * posted to the UI thread, where the adapter is created on first use and the new campaigns are
 * appended. When the adapter's endless scroll listener asks for more, loadContents runs again and
 * sends the query key from the last response. Follow changes arrive as FollowingEvent on the
 * EventBus, and the view is subscribed only while it is attached to a window.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedChannelConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedChannelPageView extends FrameLayout {
    /**
     * Set by prepareData. The follow click listener, loadContents and the event handler all
     * dereference it, so they rely on prepareData having run first.
     */
    ContentChannel channel;
    View progressBar;
    RecyclerView recycler;
    /**
     * Null until the first successful fetch, because showCampaigns creates it lazily.
     * showNetworkErrorIfEmpty uses this null state to tell that nothing has been loaded yet.
     */
    FeedCampaignAdapter adapter;

    /**
     * Supplied by setFeed and used both to close this view and to build the adapter, so it must be
     * set before the first fetch result is shown.
     */
    private Feed feed;

    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    FeedLandingPageToolbar toolbar;
    FeedErrorView errorView;

    LinearLayout followStateBar;
    ImageView followImage;
    TextView followText;

    public FeedChannelPageView(Context context) {
        super(context);
        // Injection runs first so that fetchContentsUseCase is filled before prepareData can reach
        // loadContents.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        setId(R.id.bsLayoutFeedChannelPage);
        // The layout is inflated into this FrameLayout itself, which is why the findViewById calls
        // below find its children.
        inflate(context, R.layout.view_feed_channel_page, this);

        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.recycler);
        errorView = findViewById(R.id.errorView);
        followStateBar = findViewById(R.id.followStateBar);
        followImage = findViewById(R.id.imageFollow);
        followText = findViewById(R.id.textFollow);
        progressBar = findViewById(R.id.progressBar);

        // This listener only persists the toggled state and never calls updateFollowState. The bar
        // is repainted only by prepareData or by a matching FollowingEvent.
        followStateBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean followed = !FeedChannelConfig.isFollowed(channel);
                FeedChannelConfig.setFollowed(getContext(), channel, followed);
                if (followed) {
                    // Only a new follow is tracked; unfollowing sends no event.
                    FeedEventTracker.trackEvent(EventType.FEED_FOLLOW, "from_channel_page");
                }
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The spacing is given as 8 dp and converted to pixels for the current screen density.
        recycler.addItemDecoration(new RecyclerSpaceDecoration(DrawingUtils.dipToPixel(getContext(), 8.0F), false, true));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                feed.closeView(FeedChannelPageView.this);
            }
        });
    }

    /**
     * Only called after a list has been appended, so the adapter is non-null here. An empty
     * adapter shows the EMPTY state; any content hides the error view.
     */
    private void updateErrorView() {
        if (adapter.isEmpty()) {
            showErrorView(FeedErrorView.ErrorType.EMPTY);
        } else {
            hideErrorView();
        }
    }

    private void showCampaigns(final List<Campaign> campaigns, final String queryKey) {
        // The work is posted to the view's queue, so adapter and RecyclerView changes run on the
        // UI thread whichever thread delivered the fetch result.
        post(new Runnable() {
            @Override
            public void run() {
                // The adapter is built only on the first result; later pages reuse it and are
                // appended.
                if (adapter == null) {
                    adapter = new FeedCampaignAdapter(false, "feed_channel_page", feed);
                    adapter.setAdManager(feed.getFeedAdManager());
                    adapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int totalPageSize) {
                            loadContents();
                        }
                    });
                    recycler.setAdapter(adapter);
                    adapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }
                // Each response's query key replaces the stored one, so the next loadContents
                // sends the latest key.
                adapter.setQueryKey(queryKey);
                adapter.addArticles(campaigns);
                // The impression check is scheduled after the append so that newly added rows can
                // be counted.
                adapter.getRecyclerImpressionTracker().scheduleImpressionCheck();

                updateErrorView();
            }
        });

    }

    /**
     * Reads the follow state once and chooses three resources from it. Followed gives the gray
     * gradient, the active icon and the "following" text; not followed gives the accent gradient,
     * the inactive icon and the "follow" text.
     */
    private void updateFollowState() {
        boolean isFollowed = FeedChannelConfig.isFollowed(channel);
        followStateBar.setBackgroundResource(isFollowed ? R.drawable.bg_feed_gray_gradient : R.drawable.bg_feed_accent_gradient);
        followImage.setImageResource(isFollowed ? R.drawable.ic_feed_follow_active : R.drawable.ic_feed_follow_inactive);
        followText.setText(isFollowed ? R.string.buzzscreen_channel_status_following : R.string.buzzscreen_channel_status_follow);
    }

    /**
     * On the first call the adapter is null, so no query key is sent. Later calls forward the key
     * kept from the last successful response. Progress is shown before the request and hidden on
     * both success and failure.
     */
    private void loadContents() {
        showProgress();

        ContentsParams params = new ContentsParams();
        params.setChannelId(channel.getId());

        if (this.adapter != null && this.adapter.getQueryKey() != null) {
            params.setQueryKey(this.adapter.getQueryKey());
        }

        fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> campaignsPair) {
                List<Campaign> campaigns = campaignsPair.first;
                String queryKey = campaignsPair.second;

                // Both showCampaigns and hideProgress post to the same queue, so the list is
                // appended before the spinner is hidden.
                showCampaigns(campaigns, queryKey);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failure after content has loaded leaves the list as it is; the network error
                // appears only when nothing was ever shown.
                showNetworkErrorIfEmpty();
                hideProgress();
            }
        });
    }

    private void showNetworkErrorIfEmpty() {
        if (this.adapter == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    showErrorView(FeedErrorView.ErrorType.NETWORK);
                }
            });
        }
    }

    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * The error type is dispatched before the view becomes visible, so it appears with the right
     * content.
     */
    protected void showErrorView(FeedErrorView.ErrorType errorType) {
        if (errorView != null) {
            errorView.dispatchErrorType(errorType);
            errorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Posting keeps spinner visibility changes in order with the other posted UI work.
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
        // EventBus throws if the same subscriber registers twice, so registration is guarded for
        // repeated attaches.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen. The
        // adapter is then released through destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Events for other channels
     * are filtered out by equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowingEvent followingEvent) {
        if (channel.equals(followingEvent.getChannel())) {
            updateFollowState();
        }
    }

    /**
     * The channel is stored first because both updateFollowState and loadContents read it.
     */
    public void prepareData(ContentChannel channel) {
        this.channel = channel;
        toolbar.setTitle(channel.getName());
        updateFollowState();
        loadContents();
    }

    /**
     * Needed before the back button is pressed or the first result is shown, since both use the
     * Feed.
     */
    public void setFeed(Feed feed) {
        this.feed = feed;
    }
}
