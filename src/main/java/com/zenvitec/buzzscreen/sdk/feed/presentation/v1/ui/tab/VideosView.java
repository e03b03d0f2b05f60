/*
 * Shows a scrolling list of video campaigns in a feed tab and loads more pages as the user
 * scrolls. Selecting the tab either resumes the loaded list or calls requestContents. Each fetch
 * sends the adapter's stored query key, so the server continues from the last page. Results are
 * posted to the view, where the adapter is built once on the first batch and only appended to
 * after that. Event-bus handlers remove unfollowed-channel or reported items, and updateErrorView
 * keeps the empty-state view and toolbar scrolling in step with whether the list is empty.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.ReportEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.UnfollowingEvent;
import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideosView extends FeedBaseTab {

    /**
     * Holds the flag that records whether the video tutorial has already been shown.
     */
    private final PreferenceStore preferenceStore;

    /**
     * Stays null until the first fetch result is shown, so every path except that one checks for
     * null before using it.
     */
    private FeedCampaignAdapter campaignAdapter;

    /**
     * Filled by the inject call in the constructor, which must run before requestContents uses it.
     */
    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    public VideosView(Context context) {
        // Uses the SDK-wide preference store, so the tutorial flag is shared with anything else
        // reading that store.
        this(context, BuzzScreen.getInstance().getPreferenceStore());
    }

    public VideosView(Context context, final PreferenceStore preferenceStore) {
        super(context);

        // Runs before any fetch so fetchContentsUseCase is non-null when the tab is first
        // selected.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        this.preferenceStore = preferenceStore;

        toolbar.updateUi(R.drawable.ic_toolbar_videos, getResources().getString(R.string.buzzscreen_title_videos));

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 12dp to pixels for the spacing between list items.
        recycler.addItemDecoration(new RecyclerSpaceDecoration(
                DrawingUtils.dipToPixel(context, 12f),
                false, true));
    }

    /**
     * Needs a non-null adapter, which holds for every caller because each one runs after the
     * adapter exists. An empty list shows the EMPTY error and locks the toolbar, and a non-empty
     * list does the reverse.
     */
    private void updateErrorView() {
        if (campaignAdapter.isEmpty()) {
            showErrorView(FeedErrorView.ErrorType.EMPTY);
            setToolbarScrollable(false);
        } else {
            hideErrorView();
            setToolbarScrollable(true);
        }
    }

    private void showCampaigns(final List<Campaign> campaigns, final String queryKey) {
        // Queues the work on the view's message queue, so adapter and recycler changes run on the
        // UI thread whichever thread delivered the fetch result.
        post(new Runnable() {
            @Override
            public void run() {
                // Only the first batch builds and wires the adapter; later batches fall through to
                // the append below.
                if (campaignAdapter == null) {
                    campaignAdapter = new FeedCampaignAdapter(
                            true, "feed_video", getFeed());
                    campaignAdapter.setAdManager(getFeed().getFeedAdManager());

                    if (campaigns != null && !campaigns.isEmpty()) {
                        // The flag is written before the tutorial is added, so it appears at most
                        // once per store, and only when the first batch is non-empty.
                        if (!preferenceStore.getBoolean("tutorial_videos_shown", false)) {
                            preferenceStore.putBoolean("tutorial_videos_shown", true);
                            campaignAdapter.showTutorial(
                                    R.drawable.ic_feed_tutorial_videos,
                                    getResources().getString(R.string.buzzscreen_tutorial_videos_title),
                                    getResources().getString(R.string.buzzscreen_tutorial_videos_message),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            campaignAdapter.removeTutorial();
                                        }
                                    }
                            );
                        }
                    }

                    // Reaching the end of the list triggers another fetch, which uses the query
                    // key saved below to ask for the next page.
                    campaignAdapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int receiverId) {
                            requestContents();
                        }
                    });
                    recycler.setAdapter(campaignAdapter);
                    campaignAdapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }

                // Replaced on every batch, so the following requestContents continues from this
                // response's position.
                campaignAdapter.setQueryKey(queryKey);
                campaignAdapter.addArticles(campaigns);
                campaignAdapter.getRecyclerImpressionTracker().scheduleImpressionCheck();
                updateErrorView();
            }
        });
    }

    /**
     * The first request has no adapter and therefore no query key, so it asks for the first page.
     */
    private void requestContents() {
        showProgress();

        final ContentsParams params = new ContentsParams();
        if (campaignAdapter != null && campaignAdapter.getQueryKey() != null) {
            params.setQueryKey(campaignAdapter.getQueryKey());
        }
        // Joins the video landing types with commas, so two types A and B are sent as "A,B".
        params.setLandingTypes(TextUtils.join(",", LandingType.getVideoTypes()));
        // Passes the unfollowed categories so they are filtered out of the results.
        params.setFilterCategories(ChannelConfig.getUnfollowingString());

        fetchContentsUseCase.execute(params, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> campaignList) {
                List<Campaign> campaigns = campaignList.first;
                String queryKey = campaignList.second;
                showCampaigns(campaigns, queryKey);
                // showCampaigns only posts its work, so the progress indicator can hide before the
                // new items are added.
                hideProgress();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the adapter and its query key are left as they were, so the next
                // request retries the same page.
                handleNetworkError();
                hideProgress();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The adapter exists only if a fetch has succeeded while the view was alive.
        if (campaignAdapter != null) {
            campaignAdapter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnfollowingEvent event) {
        // Acts only when the event reports an added unfollow, removing that channel's items from
        // the list.
        if (event.isAdded() && campaignAdapter != null) {
            campaignAdapter.removeChannelArticles(event.getChannel().getId());
            updateErrorView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportEvent event) {
        if (campaignAdapter != null) {
            campaignAdapter.removeCampaign(event.getCampaign());
            updateErrorView();
        }
    }

    @Override
    public void onTabSelected() {
        // A loaded, non-empty list is resumed in place. A missing or empty adapter triggers a
        // fetch instead, and an empty adapter still sends its last query key.
        if (campaignAdapter != null && !campaignAdapter.isEmpty()) {
            recycler.getRecycledViewPool().clear();
            campaignAdapter.resume();
            updateErrorView();
        } else {
            requestContents();
        }
    }
}
