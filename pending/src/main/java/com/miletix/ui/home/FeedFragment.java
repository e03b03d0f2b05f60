/*
 * Shows a home feed as a swipe-to-refresh list of groups: an offer group, a leaderboard group and
 * a user-activity group, each kept only when the server reply includes it, plus one native ad
 * group once an ad has loaded. After the views are bound, setupViews creates the adapter, starts
 * an ad load and calls onRefresh, which posts a feed request whose reply comes back through
 * onResponse. Both the reply path and the ad callback end in displayGroups, which stores the list
 * in the groups field and splices the ad in. FeedAdapter turns each row type into one of the
 * holder classes below and binds the matching model to it.
 */
package com.miletix.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.nativead.Ad;
import com.zenvitec.baro.nativead.AdListener;
import com.zenvitec.baro.nativead.NativeAd;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.Custom1RecyclerAdapter;
import com.miletix.control.HybridOrientationRecyclerOrientation;
import com.miletix.control.LinearRecyclerView;
import com.miletix.control.Sectionable;
import com.miletix.log.SlideLog;
import com.miletix.model.FeedGroupLeaderboard;
import com.miletix.model.FeedOffer;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.model.UserFeedItem;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetFeedResponse;
import com.miletix.ui.SlideUi;
import com.miletix.ui.home.control.FeedGroupHeader;
import com.miletix.ui.home.control.FeedGroupHeader_;
import com.miletix.ui.home.control.FeedOfferItemView;
import com.miletix.ui.home.control.FeedOfferItemView_;
import com.miletix.ui.home.control.LeaderboardRecyclerView;
import com.miletix.ui.home.control.NativeAdView;
import com.miletix.ui.home.control.NativeAdView_;
import com.miletix.ui.home.control.UserActivityItemView;
import com.miletix.ui.home.control.UserActivityItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_feed)
public class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HttpRequest.NetResponseHandler {
    static final String TAG = FeedFragment.class.getSimpleName();

    /**
     * Both views are assigned from outside this class after inflation and can be null again once
     * the view is destroyed, which is why the callbacks check refreshLayout before touching it.
     */
    @ViewById SwipeRefreshLayout refreshLayout;
    @ViewById LinearRecyclerView recyclerView;

    /**
     * Last list handed to the adapter; the response path replaces it and the ad callback
     * re-displays it, and displayGroups may insert an AdGroup into it in place.
     */
    List<GroupForHybridOrientationRecycler> groups;
    FeedAdapter adapter;
    HomeActivity activity;
    /**
     * Built once per fragment instance in loadAds and reused, so later calls only trigger another
     * load.
     */
    NativeAd nativeAd;
    /**
     * Most recent ad from the listener; stays null until onAdLoaded fires, and while null no ad
     * group is added.
     */
    Ad ad;

    /**
     * Timestamp of the first user-activity item in the last successful reply; 0 until such a reply
     * arrives with at least one item.
     */
    private long lastFeedTimestamp = 0L;

    @AfterViews
    void setupViews() {
        activity = (HomeActivity) getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FeedAdapter();
        recyclerView.setAdapter(adapter);

        // The ad load and the feed request run side by side, and either may finish first;
        // whichever finishes second shows the combined result.
        loadAds();

        onRefresh();
    }

    private void loadAds() {
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Drops the ad if the fragment is detached or its activity is closing, since
                // nothing would be shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                FeedFragment.this.ad = ad;
                // Re-displays the current groups so that displayGroups can now insert the ad group
                // after the first group.
                displayGroups(groups);

            }

            @Override
            public void onError(BuzzAdError error) {
                SlideLog.d(TAG, "onError:" + error.toString());
            }

            @Override
            public void onImpressed(Ad ad) {

            }

            @Override
            public void onClick(Ad ad) {
                SlideLog.d(TAG, "onClick");
            }
        };

        if (nativeAd == null) {
            nativeAd = new NativeAd.Builder(activity, "YOUR_AD_PLACEMENT_ID", listener)
                    .setAssetBinder(NativeAdView.getAssets())
                    .enableLoggingMediation()
                    .build();
        }
        nativeAd.loadAd();
    }

    @Override
    public void onRefresh() {
        // A user swipe already shows the spinner, so it is switched on here only for calls made
        // from code, such as the first load.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        if (SlideLog.d()) {
            SlideLog.d(TAG, "onRefresh()");
        }

        // The cache flag is adapter == null; on the normal path setupViews has already created the
        // adapter, so this request goes out with the cache flag off.
        SlideHttpRequest
            .getHttpTaskBuilder("/getFeed")
            .setUseCache(adapter == null)
            .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
            .build()
            .post(this);
    }

    @Override
    public void onResponse(int requestId, DefaultHttpResponse response) {
        try {
            // If the view was destroyed or the activity is gone, nothing below runs, including the
            // spinner reset.
            if (refreshLayout == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (response.getServerCode()) {
                case SUCCESS:
                    GetFeedResponse feedResponse = SlideAppHolder.get().getGson().fromJson(response.getResult(), GetFeedResponse.class);

                    // Groups are collected in a fixed order, offer then leaderboard then user
                    // activity, skipping absent ones; a reply with only a leaderboard and user
                    // activity gives a two-entry list.
                    List<GroupForHybridOrientationRecycler> groups = new ArrayList<>();
                    if (feedResponse.getFeedGroupOffer() != null) {
                        groups.add(feedResponse.getFeedGroupOffer());
                    }
                    if (feedResponse.getFeedGroupLeaderboard() != null) {
                        groups.add(feedResponse.getFeedGroupLeaderboard());
                    }
                    if (feedResponse.getFeedGroupUserActivity() != null) {
                        groups.add(feedResponse.getFeedGroupUserActivity());
                    }

                    // The new list is shown only when the user-activity group and its feed list
                    // are present; otherwise the previous list stays on screen even if the other
                    // groups arrived.
                    if (feedResponse.getFeedGroupUserActivity() != null && feedResponse.getFeedGroupUserActivity().getFeeds() != null) {
                        displayGroups(groups);

                        if (feedResponse.getFeedGroupUserActivity().getFeeds().size() > 0) {
                            // Assumes the first entry in the feed list is a UserFeedItem; a
                            // different type would throw and land in the catch below.
                            lastFeedTimestamp = ((UserFeedItem) feedResponse.getFeedGroupUserActivity().getFeeds().get(0)).getTimestamp();
                        }
                    }

                    break;
                default:
                    // Any server code other than SUCCESS is passed to the shared error handler
                    // with the refresh layout, and the current list is left unchanged.
                    SlideUi.handleNetworkError(response, refreshLayout);
                    break;
            }
            // Stops the spinner on the main thread after both the success and error branches.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are swallowed; their message is shown as a toast only when debug logging
            // is on.
            if (SlideLog.d()) {
                SlideAppHolder.get().showToast(e.getMessage());
            }
        }

    }

    @UiThread
    void displayGroups(List<GroupForHybridOrientationRecycler> groups) {
        // Returns early only when no list is given, the adapter already exists and the activity is
        // not finished; other cases carry on.
        if (groups == null && adapter != null && !SlideUi.isActivityFinished(getActivity())) {
            return;
        }
        this.groups = groups;

        // An ad group may already be in the list when the same list is shown again, so it is
        // searched for before a new one is added; this keeps the list to a single ad group.
        boolean adIsPresent = false;
        if (ad != null) {
            for (GroupForHybridOrientationRecycler group : groups) {
                if (group instanceof AdGroup) {
                    adIsPresent = true;
                }
            }
            if (!adIsPresent) {
                // For a list of offer, leaderboard and user activity, the size is 3, so the ad
                // group goes in at index 1, giving offer, ad, leaderboard, user activity; an empty
                // list gets it at index 0.
                AdGroup group = new AdGroup();
                group.ads = new ArrayList<>();
                group.ads.add(ad);

                // the ad group goes right after the first group
                groups.add(groups.size() > 0 ? 1 : 0, group);
            }
        }

        adapter.setDatasource(groups);

        // Jumps back to the top whenever the list did not already carry an ad group, including the
        // call that first inserts one; re-showing a list with an ad keeps the scroll position.
        if (!adIsPresent) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Maps each row kind of the base adapter to a holder factory and a bind method; every bind
     * casts the item to the model type that kind is meant to carry.
     */
    class FeedAdapter extends Custom1RecyclerAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateGroupHeaderViewHolder(ViewGroup parent, int viewType) {
            return createGroupHeaderHolder(parent, viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateAdItemViewHolder(ViewGroup parent, int viewType) {
            return createNativeAdHolder(parent, viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHorizontalItemViewHolder(ViewGroup parent, int viewType) {
            return createLeaderboardHolder(parent, viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateVerticalItemViewHolder1(ViewGroup parent, int viewType) {
            return createUserActivityHolder(parent, viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateVerticalItemViewHolder2(ViewGroup parent, int viewType) {
            return createFeedOfferHolder(parent, viewType);
        }

        @Override
        public void onBindGroupHeaderHolder(RecyclerView.ViewHolder holder, Object item) {
            bindGroupHeader((GroupHeaderHolder) holder, (GroupForHybridOrientationRecycler) item);
        }

        @Override
        public void onBindHorizontalItemHolder(RecyclerView.ViewHolder holder, Object item) {
            bindLeaderboard((LeaderboardHolder) holder, (FeedGroupLeaderboard) item);
        }

        @Override
        public void onBindVerticalItemHolder1(RecyclerView.ViewHolder holder, Object item) {
            bindUserActivity((UserActivityHolder) holder, (UserFeedItem) item);
        }

        @Override
        public void onBindVerticalItemHolder2(RecyclerView.ViewHolder holder, Object item) {
            bindFeedOffer((FeedOfferHolder) holder, (FeedOffer) item);
        }

        @Override
        public void onBindAdItemHolder(RecyclerView.ViewHolder holder, Object item) {
            bindAd((NativeAdHolder) holder, (Ad) item);
        }

        /**
         * Each factory ignores parent and viewType and builds its view with the hosting activity
         * as context, so the activity field must be set before the adapter is asked for rows.
         */
        public NativeAdHolder createNativeAdHolder(ViewGroup parent, int viewType) {
            return new NativeAdHolder(NativeAdView_.build(activity));
        }

        public void bindAd(NativeAdHolder holder, Ad item) {
            holder.adView.setAd(item);
        }

        public FeedOfferHolder createFeedOfferHolder(ViewGroup parent, int viewType) {
            return new FeedOfferHolder(FeedOfferItemView_.build(activity, null));
        }

        public void bindFeedOffer(FeedOfferHolder holder, FeedOffer feedOffer) {
            holder.getFeedOfferView().dispatchViews(feedOffer);
        }


        public void bindUserActivity(UserActivityHolder holder, UserFeedItem item) {
            holder.getUserActivityView().dispatchViews(item);
        }

        public UserActivityHolder createUserActivityHolder(ViewGroup parent, int viewType) {
            return new UserActivityHolder(UserActivityItemView_.build(activity, null));
        }

        public void bindLeaderboard(LeaderboardHolder holder, FeedGroupLeaderboard feedGroupLeaderboard) {
            holder.getLeaderboard().dispatchViews(feedGroupLeaderboard);
        }

        public LeaderboardHolder createLeaderboardHolder(ViewGroup parent, int viewType) {
            // Unlike the other row views, the leaderboard view is constructed directly rather than
            // through a build method.
            return new LeaderboardHolder(new LeaderboardRecyclerView(activity, null));
        }

        public void bindGroupHeader(GroupHeaderHolder holder, GroupForHybridOrientationRecycler item) {
            holder.getGroupHeader().dispatchFeedGroup(item);
        }

        public GroupHeaderHolder createGroupHeaderHolder(ViewGroup parent, int viewType) {
            return new GroupHeaderHolder(FeedGroupHeader_.build(activity, null));
        }
    }

    /**
     * Each holder keeps a typed reference to its item view and gives it full-width layout params
     * so rows stretch across the list.
     */
    class GroupHeaderHolder extends RecyclerView.ViewHolder {
        FeedGroupHeader groupHeader;

        public GroupHeaderHolder(FeedGroupHeader itemView) {
            super(itemView);

            groupHeader = itemView;

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            groupHeader.setLayoutParams(params);
        }

        public FeedGroupHeader getGroupHeader() {
            return groupHeader;
        }

    }

    class LeaderboardHolder extends RecyclerView.ViewHolder {
        LeaderboardRecyclerView leaderboard;

        public LeaderboardHolder(LeaderboardRecyclerView itemView) {
            super(itemView);

            // The leaderboard row gets a fixed height from the leaderboard_height dimension,
            // unlike the other rows, which wrap their content.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.leaderboard_height));
            leaderboard = itemView;
            leaderboard.setLayoutParams(params);
        }

        public LeaderboardRecyclerView getLeaderboard() {
            return leaderboard;
        }
    }

    class UserActivityHolder extends RecyclerView.ViewHolder {
        UserActivityItemView userActivityView;

        public UserActivityHolder(UserActivityItemView itemView) {
            super(itemView);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            userActivityView = itemView;
            userActivityView.setLayoutParams(params);

        }

        public UserActivityItemView getUserActivityView() {
            return userActivityView;
        }
    }

    class FeedOfferHolder extends RecyclerView.ViewHolder {
        FeedOfferItemView feedOfferView;

        public FeedOfferHolder(FeedOfferItemView itemView) {
            super(itemView);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            feedOfferView = itemView;
            feedOfferView.setLayoutParams(params);
        }

        public FeedOfferItemView getFeedOfferView() {
            return feedOfferView;
        }
    }

    class NativeAdHolder extends RecyclerView.ViewHolder {
        NativeAdView adView;

        public NativeAdHolder(NativeAdView itemView) {
            super(itemView);

            adView = itemView;

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(params);
        }

        public NativeAdView getAdView() {
            return adView;
        }
    }

    /**
     * Row group that carries native ads; displayGroups fills it with a one-element list holding
     * the loaded ad.
     */
    public class AdGroup extends GroupForHybridOrientationRecycler implements HybridOrientationRecyclerOrientation, Sectionable {
        ArrayList<Ad> ads;

        @Override
        public int getItemOrientationType() {
            // Returns the fixed type 4 for every ad group.
            return 4;
        }

        public ArrayList<Ad> getAds() {
            return ads;
        }

        @Override
        public List<Ad> getItems() {
            return ads;
        }
    }
}
