/*
 * Shows a paged list of campaigns for the current content category, with the category picked from
 * a list that slides in from the toolbar subtitle. loadCampaigns sends the category, the
 * unfollowed-channel filter and the adapter's query key to FetchContentsUseCase; each result is
 * posted into FeedCampaignAdapter, which asks for more through its endless-scroll listener.
 * Picking a new category bumps categoryGeneration, destroys the adapter and starts over, and
 * responses tagged with an older generation are dropped. Bus events for unfollowed channels and
 * reported campaigns remove items from the current adapter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ContentsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.ReportEvent;
import com.zenvitec.buzzscreen.sdk.feed.event.UnfollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.RecyclerSpaceDecoration;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Same frame as the other tabs, with a linear list and a category subtitle in the toolbar.
 */
public class ForYouView extends FeedBaseTab {
    @Inject
    FetchContentsUseCase fetchContentsUseCase;

    /**
     * Null before the first page and right after a category switch; loadCampaigns and
     * showCampaigns treat null as a fresh start.
     */
    private FeedCampaignAdapter campaignAdapter;
    /**
     * Field initialisers run after the superclass constructor returns, so getResources is already
     * available; the list starts on the all-categories entry.
     */
    private ContentCategory selectedCategory = ContentCategory.getCategoryAll(getResources());
    private FeedCategoriesListView categoriesListView;
    /**
     * Used only for the flag that shows the first-run tutorial once.
     */
    private final PreferenceStore preferenceStore;
    /**
     * Changes on every category switch so responses requested for an earlier category are dropped.
     */
    private int categoryGeneration;

    public ForYouView(Context context) {
        // The one-argument constructor takes the store from the BuzzScreen singleton; the second
        // constructor lets a caller pass its own.
        this(context, BuzzScreen.getInstance().getPreferenceStore());
    }

    public ForYouView(Context context, PreferenceStore preferenceStore) {
        super(context);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        this.preferenceStore = preferenceStore;

        toolbar.updateUi(selectedCategory.getIconUrl(),
                getResources().getString(R.string.buzzscreen_title_for_you),
                selectedCategory.getTranslation(), true);
        toolbar.setSubTitleOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategories(view);
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new RecyclerSpaceDecoration(DrawingUtils.dipToPixel(context, 12f), false, true));
    }

    @Override
    public void onTabSelected() {
        // A missing or empty adapter means nothing to show, so a load starts; otherwise the cached
        // views are dropped so they rebind, and the adapter resumes.
        if (campaignAdapter == null || campaignAdapter.isEmpty()) {
            loadCampaigns();
        } else {
            recycler.getRecycledViewPool().clear();
            campaignAdapter.resume();

            updateErrorView();
        }
    }

    /**
     * Load campaigns from server.
     */
    private void loadCampaigns() {
        showProgress();

        ContentsParams contentsParams = new ContentsParams();
        // The query key from the last response asks for the next page; with no adapter, the
        // request is for the first page.
        if (campaignAdapter != null && campaignAdapter.getQueryKey() != null) {
            contentsParams.setQueryKey(campaignAdapter.getQueryKey());
        }
        // The all-categories entry may have an empty id, in which case no category filter is sent.
        if (selectedCategory != null && !StringUtils.isEmpty(selectedCategory.getId())) {
            contentsParams.setCategoryId(selectedCategory.getId());
        }
        // Excludes content from channels listed in ChannelConfig as unfollowed.
        contentsParams.setFilterCategories(ChannelConfig.getUnfollowingString());
        // Tags the request with its generation: a request sent at generation 2 whose reply arrives
        // after the user picked another category (now 3) is ignored, so old results never reach
        // the new list.
        final int requestGeneration = categoryGeneration;

        fetchContentsUseCase.execute(contentsParams, new RequestCallback<Pair<List<Campaign>, String>>() {
            @Override
            public void onSuccess(Pair<List<Campaign>, String> result) {
                if (requestGeneration != categoryGeneration) {
                    return;
                }
                // The pair carries the page of campaigns first and the next-page query key second.
                List<Campaign> published = result.first;
                String queryKey = result.second;
                showCampaigns(published, queryKey);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable e) {
                if (requestGeneration != categoryGeneration) {
                    return;
                }
                handleNetworkError();
                hideProgress();
            }
        });
    }

    /**
     * Show the campaign list.
     *
     * @param published campaigns to add to the list.
     * @param queryKey  query key for loading the next page.
     */
    private void showCampaigns(final List<Campaign> published, final String queryKey) {
        post(new Runnable() {
            @Override
            public void run() {
                // The adapter is created only for the first page; later pages reuse it and just
                // append.
                if (campaignAdapter == null) {
                    campaignAdapter = new FeedCampaignAdapter(true, "feed_foryou", getFeed());
                    campaignAdapter.setAdManager(getFeed().getFeedAdManager());

                    // The tutorial shows only when the first page has items and the stored flag is
                    // unset, and the flag is written at once so it shows a single time.
                    if (published != null && !published.isEmpty() && !preferenceStore.getBoolean("tutorial_for_you_shown", false)) {
                        preferenceStore.putBoolean("tutorial_for_you_shown", true);
                        campaignAdapter.showTutorial(R.drawable.ic_feed_tutorial_for_you,
                                getResources().getString(R.string.buzzscreen_tutorial_for_you_title),
                                getResources().getString(R.string.buzzscreen_tutorial_for_you_message),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        campaignAdapter.removeTutorial();
                                    }
                                });
                    }
                    // Each request for more data calls loadCampaigns, which sends the query key
                    // stored by the previous page.
                    campaignAdapter.setEndlessScrollListener(new FeedCampaignAdapter.EndlessScrollListener() {
                        @Override
                        public void onMoreDataNeeded(int page) {
                            loadCampaigns();
                        }
                    });
                    recycler.setAdapter(campaignAdapter);
                    campaignAdapter.setRecyclerImpressionTracker(new RecyclerImpressionTracker());
                }
                // The key is replaced on every page, so the next request continues after the page
                // just added.
                campaignAdapter.setQueryKey(queryKey);
                campaignAdapter.addArticles(published);

                // New rows may already be on screen, so an impression check is scheduled after
                // adding them.
                campaignAdapter.getRecyclerImpressionTracker().scheduleImpressionCheck();
                updateErrorView();
            }
        });
    }

    /**
     * Like FeedBaseTab, pins the toolbar while the list is empty and lets it scroll away once
     * there are items.
     */
    private void updateErrorView() {
        // Update the visibility of the empty view.
        if (campaignAdapter.isEmpty()) {
            showErrorView(FeedErrorView.ErrorType.EMPTY);
            setToolbarScrollable(false);
        } else {
            hideErrorView();
            setToolbarScrollable(true);
        }
    }

    void showCategories(View view) {
        if (categoriesListView == null) {
            categoriesListView = new FeedCategoriesListView(view.getContext());
            categoriesListView.setFeed(getFeed());
            categoriesListView.setOnCategorySelectedListener(new FeedCategoriesListView.OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(ContentCategory category) {
                    // Picking the current category again changes nothing but still closes the
                    // list.
                    if (!category.equals(selectedCategory)) {
                        selectedCategory = category;
                        // Bumping the generation makes any reply still pending for the previous
                        // category be dropped.
                        categoryGeneration++;

                        // Release the adapter.
                        if (campaignAdapter != null) {
                            // The recycler is detached from the adapter before destroy, and its
                            // views are recycled, so the old adapter is not bound again.
                            recycler.swapAdapter(null, true);
                            campaignAdapter.destroy();
                            // Clearing the reference makes the next loadCampaigns send no query
                            // key and the next showCampaigns build a fresh adapter.
                            campaignAdapter = null;
                        }

                        // Load new campaigns.
                        loadCampaigns();

                        // Update the toolbar.
                        toolbar.updateUi(category.getIconUrl(),
                                getResources().getString(R.string.buzzscreen_title_for_you),
                                category.getTranslation(),
                                true);

                        FeedEventTracker.trackEvent(EventType.FEED, "select_category");
                    }
                    getFeed().closeView(categoriesListView);
                }
            });
        }

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_top);
        categoriesListView.startAnimation(slide);
        // The list view is created once and kept; it is added to the feed view only when it has no
        // parent, so reopening it just replays the slide animation.
        if (categoriesListView.getParent() == null) {
            getFeed().getFeedView().addView(categoriesListView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base class unregisters from the bus first; the adapter is then destroyed so its
        // resources are released with the tab.
        super.onDetachedFromWindow();
        if (campaignAdapter != null) {
            campaignAdapter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(UnfollowingEvent unfollowingEvent) {
        // Only an added unfollow removes items; the channel's articles are dropped from the
        // current list, and the empty state is rechecked.
        if (unfollowingEvent.isAdded() && campaignAdapter != null) {
            campaignAdapter.removeChannelArticles(unfollowingEvent.getChannel().getId());
            updateErrorView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportEvent reportEvent) {
        Campaign campaign = reportEvent.getCampaign();
        if (campaignAdapter != null) {
            // A reported campaign is removed from the list, and the empty state is rechecked in
            // case it was the last item.
            campaignAdapter.removeCampaign(campaign);
            updateErrorView();
        }
    }
}
