/*
 * Shows a pull-to-refresh feed that fetches "/getFeed" and lists the offer, leaderboard and
 * user-activity groups from the reply, with a banner ad row added once the banner has loaded.
 * initViews wires the refresh listener, layout manager and adapter, creates the banner view, and
 * then calls onRefresh. onRefresh both requests the feed and reloads the banner, so the two
 * results can arrive in either order. Both paths end in showGroups: onResponse passes the new
 * group list, and the ad listener's onAdLoaded passes the list stored in groups. showGroups
 * inserts an AdGroup only while bannerAdLoaded is true, and the adapter wraps the one shared
 * bannerAdView for that row.
 */
package com.miletix.ui.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.bannerad.BannerAdListener;
import com.zenvitec.baro.bannerad.BannerAdView;
import com.zenvitec.baro.bannerad.BannerSize;
import com.zenvitec.baro.nativead.Ad;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.HybridOrientationAdapter;
import com.miletix.control.ItemGroup;
import com.miletix.control.LinearRecyclerView;
import com.miletix.logging.Logger;
import com.miletix.model.FeedGroupLeaderboard;
import com.miletix.model.FeedOffer;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.model.UserFeedItem;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetFeedResponse;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.HybridGroupHeaderView;
import com.miletix.ui.home.control.InflatingGroupHeaderView;
import com.miletix.ui.home.control.InflatingOfferItemView;
import com.miletix.ui.home.control.InflatingUserActivityItemView;
import com.miletix.ui.home.control.LeaderboardListView;
import com.miletix.ui.home.control.OfferItemView;
import com.miletix.ui.home.control.UserActivityItemView;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment2 extends Fragment implements HttpRequest.NetResponseHandler, SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = FeedFragment2.class.getSimpleName();

    SwipeRefreshLayout refreshLayout;
    LinearRecyclerView recyclerView;
    FeedAdapter adapter;

    HomeActivity activity;

    /**
     * The one banner view, created in initBannerAd and handed to every ad row holder, so all ad
     * rows show whatever this view last loaded.
     */
    BannerAdView bannerAdView;
    /**
     * Set true only by onAdLoaded and cleared by onError or loadBannerAd; showGroups inserts an ad
     * row only while it is true.
     */
    boolean bannerAdLoaded;

    /**
     * The list last passed to showGroups, kept so onAdLoaded can show it again with the ad row; an
     * AdGroup inserted into it stays there.
     */
    List<GroupForHybridOrientationRecycler> groups;

    /**
     * Each holder sets its own RecyclerView layout params so the row fills the list width and
     * wraps its content height.
     */
    class FeedControlViewHolder extends RecyclerView.ViewHolder {
        HybridGroupHeaderView groupView;

        public FeedControlViewHolder(HybridGroupHeaderView itemView) {
            super(itemView);
            groupView = itemView;

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            groupView.setLayoutParams(lp);
        }
    }

    class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        LeaderboardListView leaderboardView;

        public LeaderboardViewHolder(LeaderboardListView leaderboardListView) {
            super(leaderboardListView);

            // Leaderboard rows get a fixed height from a dimension resource; this reads the
            // fragment's activity field, so initViews must have set it before the adapter builds
            // holders.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    (int)activity.getResources().getDimension(R.dimen.leaderboard_height));
            leaderboardView = leaderboardListView;
            leaderboardView.setLayoutParams(lp);
        }
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {
        OfferItemView offerView;

        public OfferViewHolder(OfferItemView offerItemView) {
            super(offerItemView);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            offerView = offerItemView;
            offerView.setLayoutParams(lp);
        }
    }

    class UserActivityViewHolder extends RecyclerView.ViewHolder {
        UserActivityItemView userActivityView;

        public UserActivityViewHolder(UserActivityItemView activityItemView) {
            super(activityItemView);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            userActivityView = activityItemView;
            userActivityView.setLayoutParams(lp);
        }
    }

    class BannerAdViewHolder extends RecyclerView.ViewHolder {
        BannerAdView bannerView;

        public BannerAdViewHolder(BannerAdView bannerAdView) {
            super(bannerAdView);
            bannerView = bannerAdView;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            bannerView.setLayoutParams(lp);
        }
    }

    /**
     * Pairs five holder kinds with five model types: each create method builds one kind of row
     * view with the fragment's activity, and each bind method passes one model to that view.
     */
    class FeedAdapter extends HybridOrientationAdapter<FeedControlViewHolder, UserActivityViewHolder, OfferViewHolder, LeaderboardViewHolder, BannerAdViewHolder,
            GroupForHybridOrientationRecycler, UserFeedItem, FeedOffer, FeedGroupLeaderboard, Ad>
    {
        @Override
        public FeedControlViewHolder createGroupHolder(ViewGroup parent, int viewType) {
            return new FeedControlViewHolder(InflatingGroupHeaderView.create(activity, null));
        }

        @Override
        public UserActivityViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new UserActivityViewHolder(InflatingUserActivityItemView.create(activity, null));
        }

        @Override
        public OfferViewHolder createSecondaryItemHolder(ViewGroup parent, int viewType) {
            return new OfferViewHolder(InflatingOfferItemView.create(activity, null));
        }

        @Override
        public LeaderboardViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
            return new LeaderboardViewHolder(new LeaderboardListView(activity, null));
        }

        @Override
        public BannerAdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
            // No new view is made here; the holder wraps the fragment's single banner view, so
            // bindAdView has nothing to set.
            return new BannerAdViewHolder(bannerAdView);
        }

        @Override
        public void bindGroupHeader(FeedControlViewHolder holder, GroupForHybridOrientationRecycler group) {
            holder.groupView.bind(group);
        }

        @Override
        public void bindItem(UserActivityViewHolder holder, UserFeedItem activity) {
            holder.userActivityView.bind(activity);
        }

        @Override
        public void bindSecondaryItem(OfferViewHolder holder, FeedOffer item) {
            holder.offerView.bind(item);
        }

        @Override
        public void bindHeader(LeaderboardViewHolder holder, FeedGroupLeaderboard header) {
            holder.leaderboardView.setFeedGroup(header);
        }

        @Override
        public void bindAdView(BannerAdViewHolder holder, Ad ad) {
            // no need because ad was created when holder created
        }

    }

    /**
     * Marker group that showGroups detects with instanceof to tell whether the ad row is already
     * in the list; it carries no items.
     */
    public class AdGroup extends GroupForHybridOrientationRecycler implements ItemGroup {
        @Override
        public int getItemOrientationType() {
            // orientation type of the ad group
            return 4;
        }

        @Override
        public List<Object> getItems() { return null; }
    }

    /**
     * Builds the listener and the banner view once; must run after activity is set, since the view
     * is created with it. If the feed has not arrived yet when the ad loads, groups is null and
     * showGroups returns without showing anything.
     */
    private void initBannerAd() {
        BannerAdListener adListener = new BannerAdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdLoaded = true;
                // insert Ad group and display groups
                showGroups(groups);
            }

            @Override
            public void onError(BuzzAdError buzzAdError) {
                // A failed load only clears the flag, so the next showGroups adds no ad row.
                bannerAdLoaded = false;
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onImpressed() {

            }
        };

        // Create BannerAdView and Set ad listener and placement id.
        bannerAdView = new BannerAdView(activity);
        bannerAdView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        bannerAdView.setBannerSize(BannerSize.MEDIUM_RECTANGLE);
        bannerAdView.setAdListener(adListener);
    }

    /**
     * When an ad is already loaded, the flag is cleared and the view destroyed before reloading,
     * so the flag becomes true again only through a fresh onAdLoaded.
     */
    private void loadBannerAd() {
        // destroy a previously loaded ad before loading again
        if (bannerAdLoaded) {
            bannerAdLoaded = false;
            bannerAdView.destroy();
        }

        bannerAdView.loadAd();
    }
    /**
     * Runs on a swipe and once from initViews. The spinner is turned on only if it is not already
     * showing, since a swipe turns it on itself.
     */
    @Override
    public void onRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(true);

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "onRefresh()");
        }

        // The cached reply is used only while adapter is null; once an adapter exists every
        // refresh asks for fresh data. The reply comes back to onResponse, because this fragment
        // is the handler.
        SlideHttpRequest.getHttpTaskBuilder("/getFeed")
                .setUseCache(adapter != null ? false : true)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .build().post(this);

        // load banner ad also
        loadBannerAd();
    }

    /**
     * Returns before wiring anything if the host activity is gone or finishing. refreshLayout and
     * recyclerView must already be non-null when this runs.
     */
    void initViews() {
        activity = (HomeActivity) getActivity();
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is set before the banner is created and before the first refresh, because
        // showGroups drops any result while adapter is null.
        adapter = new FeedAdapter();
        recyclerView.setAdapter(adapter);

        initBannerAd();

        onRefresh();
    }

    void showGroups(List<GroupForHybridOrientationRecycler> groups) {
        // Returns early when any part holds: null groups, a missing adapter or a gone
        // activity.
        if (groups == null || adapter == null || UiUtils.isActivityGone(getActivity()))
            return;

        // The same list object is kept, so the insertion below also changes the stored list and
        // the caller's list.
        this.groups = groups;

        boolean containsAdSpace = false;

        // The ad row goes in at index 1, after the first group, or at 0 for an empty list. For
        // example [offer, leaderboard, activity] becomes [offer, ad, leaderboard, activity], and
        // [] becomes [ad]. The instanceof scan stops a second insertion when onAdLoaded shows the
        // stored list again.
        if (bannerAdLoaded) {
            for (GroupForHybridOrientationRecycler group : groups) {
                if (group instanceof AdGroup) {
                    containsAdSpace = true;
                    break;
                }
            }

            if (!containsAdSpace) {
                AdGroup adSpace = new AdGroup();
                groups.add(groups.size() > 0 ? 1 : 0, adSpace);
            }
        }

        adapter.setGroups(groups);

        // The list scrolls to the top whenever no ad row was already present: for a fresh feed, or
        // when the ad row was just added. Showing a list that already held an ad row keeps the
        // scroll position.
        if (!containsAdSpace)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Returns without touching the views when the layout or activity is gone. On SUCCESS, groups
     * are listed in the order offer, leaderboard, user activity, each only when it is non-null.
     * Any other server code shows an error snackbar. In both cases the spinner is stopped
     * afterwards.
     */
    @Override
    public void onResponse(int taskId, DefaultHttpResponse httpResponse) {
        try {
            if (refreshLayout == null || getActivity() == null || getActivity().isFinishing())
                return;

            switch (httpResponse.getServerCode()) {
                case SUCCESS:
                    GetFeedResponse feedResponse = SlideAppHolder.getInstance2().getGson().fromJson(httpResponse.getResult(), GetFeedResponse.class);

                    List<GroupForHybridOrientationRecycler> newGroups = new ArrayList<>();
                    if (feedResponse.getFeedGroupOffer() != null)
                        newGroups.add(feedResponse.getFeedGroupOffer());

                    if (feedResponse.getFeedGroupLeaderboard() != null)
                        newGroups.add(feedResponse.getFeedGroupLeaderboard());

                    if (feedResponse.getFeedGroupUserActivity() != null)
                        newGroups.add(feedResponse.getFeedGroupUserActivity());

                    // The feed is shown only when the user-activity group and its feeds list are
                    // both non-null. Otherwise nothing changes on screen, but the spinner still
                    // stops below.
                    if (feedResponse.getFeedGroupUserActivity() != null && feedResponse.getFeedGroupUserActivity().getFeeds() != null)
                    {
                        showGroups(newGroups);

                        if (feedResponse.getFeedGroupUserActivity().getFeeds().size() > 0)
                        {
                            // the newest item's timestamp is read but not used
                            UserFeedItem firstItem = feedResponse.getFeedGroupUserActivity().getFeeds().get(0);
                            firstItem.getTimestamp();
                        }
                    }
                    break;
                default:
                    UiUtils.showErrorSnackbar(httpResponse, refreshLayout);
                    break;
            }

            // getActivity was checked non-null at the top. The spinner is stopped on the main
            // thread whatever thread delivered the reply.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } catch (Exception e) {
            // The exception message is shown as a toast only while logging is enabled; otherwise
            // the error is silent apart from the spinner stopping.
            if (Logger.isEnabled())
                SlideAppHolder.getInstance2().showToast(e.getMessage());

            // The field is copied into a final local so the posted task can use the layout as it
            // was when the error happened.
            final SwipeRefreshLayout layout = refreshLayout;
            if (layout != null) {
                layout.post(new Runnable() {

                    @Override
                    public void run() {
                        layout.setRefreshing(false);
                    }
                });
            }
        }
    }
}
