/*
 * Lists scratch-card groups and offer groups in a two-column grid with pull-to-refresh, loaded
 * from /getOffers. setupList builds the adapter, starts the first request and initialises the
 * offerwall SDKs. Each response lands in onResponse, which collects groups into pendingGroups;
 * flushPendingGroups hands them to the adapter only once the SDKs are initialised. A handler timer
 * repeats the request at the interval reported by the first scratch group, and EventBus events
 * trigger a plain reload or a reload for a carat amount. onDestroy undoes onCreate's EventBus
 * registration, stops the timer and tears down the SDKs.
 */
package com.miletix.ui.offerwall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.GridGroupAdapter;
import com.miletix.logging.Logger;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.model.Me;
import com.miletix.model.Offer;
import com.miletix.model.OfferGroup;
import com.miletix.model.ScratchCardGroup;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.GetOffersResponse;
import com.miletix.offerwalls.AdscendManager;
import com.miletix.offerwalls.BuzzAdManager;
import com.miletix.offerwalls.FyberManager;
import com.miletix.offerwalls.PeanutLabsManager;
import com.miletix.offerwalls.PollfishManager;
import com.miletix.ui.UiUtils;
import com.miletix.ui.offerwall.control.GroupHeaderView;
import com.miletix.ui.offerwall.control.GroupHeaderView_;
import com.miletix.ui.offerwall.control.OfferItemView;
import com.miletix.ui.offerwall.control.OfferItemView_;
import com.miletix.ui.offerwall.control.ScratchCardListView;
import com.miletix.ui.offerwall.model.IntHolder;
import com.miletix.ui.offerwall.model.OfferwallRefreshEvent;
import com.miletix.util.AnalyticsUtil;
import com.miletix.util.ContactValidator;
import com.miletix.util.DateUtil;
import com.miletix.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfferListFragment extends Fragment implements HttpRequest.NetResponseHandler, SwipeRefreshLayout.OnRefreshListener {
    
    SwipeRefreshLayout swipeRefresh;
    
    RecyclerView recyclerView;
    
    SlideOfferwallActivity activity;
    
    OfferListAdapter adapter;
    
    volatile boolean sdksInitialized = false;
    volatile boolean initializing = false;
    
    @Override
    public void onRefresh() {
        // setUseCache is true only while adapter is null, that is before setupList has built it.
        // setupList creates the adapter before its own first call, so that call passes false.
        SlideHttpRequest
                .getHttpTaskBuilder("/getOffers")
                .setUseCache(adapter == null)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("sdkVersion", 5206)
                .build()
                .post(this);
    }
    
    /**
     * Needs the host to be a SlideOfferwallActivity and recyclerView and swipeRefresh to be set;
     * it does nothing if the activity is missing or finishing. If the response comes back before
     * the SDK init, its groups wait in pendingGroups until the init calls flushPendingGroups.
     */
    public void setupList() {
        activity = (SlideOfferwallActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            adapter = new OfferListAdapter();
            adapter.setupSpanSizes(recyclerView);
            recyclerView.setAdapter(adapter);
            swipeRefresh.setOnRefreshListener(this);
            onRefresh();
            initOfferwallSdks(activity);
            AnalyticsUtil.logEvent(getContext(), "offerwall_view");
            AnalyticsUtil.setUserProperty(getContext(), "last_offerwall_view", Integer.toString(DateUtil.nowSeconds()));
        }
    }
    
    /**
     * Holds the groups from the latest successful response until the adapter may take them. A
     * newer response replaces it, and it becomes null once flushed.
     */
    ArrayList<GroupForHybridOrientationRecycler> pendingGroups;
    
    /**
     * initOfferwallSdks runs its init at most once and calls back here at its end. In that nested
     * call the items are set and pendingGroups cleared, so the outer call finds null and sets
     * nothing again.
     */
    void flushPendingGroups() {
        initOfferwallSdks(activity);
        if (pendingGroups != null && sdksInitialized) {
            adapter.setItems(pendingGroups);
            pendingGroups = null;
        }
    }
    
    @Override
    public void onResponse(int requestCode, DefaultHttpResponse response) {
        try {
            // Drops responses that arrive after the refresh layout or the activity is gone.
            if (swipeRefresh == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (response.getServerCode()) {
                case SUCCESS:
                    GetOffersResponse getOffers = SlideAppHolder.getInstance().getGson().fromJson(response.getResult(), GetOffersResponse.class);
                    // Scratch-card groups are added before offer groups, so they come first in the
                    // adapter's list.
                    pendingGroups = new ArrayList<>();

                    ArrayList<ScratchCardGroup> scratchGroups = getOffers.getScratchCardGroups();

                    if (scratchGroups != null && scratchGroups.size() > 0) {
                        pendingGroups.addAll(getOffers.getScratchCardGroups());

                        // Only the first scratch group drives the timer: 90 remaining seconds give
                        // a refreshIntervalMs of 90000. A stopped timer starts with no delay, so
                        // refreshTimer sends a new request at once and then repeats. Zero or
                        // negative seconds stop a running timer, while a null or empty scratch
                        // list leaves the timer as it is.
                        if (scratchGroups.get(0) != null && scratchGroups.get(0).getRemainingSeconds() > 0) {
                            refreshIntervalMs = scratchGroups.get(0).getRemainingSeconds() * 1000;
                            if (!timerRunning) {
                                handler.postDelayed(refreshTimer, 0);
                                timerRunning = true;
                            }
                        } else if (timerRunning) {
                            handler.removeCallbacks(refreshTimer);
                            timerRunning = false;
                            if (Logger.isEnabled()) {
                                Logger.debug("OfferListFragment", "timer removed");
                            }
                        }
                    }

                    ArrayList<OfferGroup> offers = getOffers.getOfferGroups();
                    if (offers != null && offers.size() > 0) {
                        Iterator<OfferGroup> itr = offers.iterator();
                        while (itr.hasNext()) {
                            OfferGroup group = itr.next();

                            // Unavailable offers are removed in place through the iterator; a
                            // group left with no offers is still added.
                            Iterator<Offer> offerIterator = group.getOffers().iterator();
                            while (offerIterator.hasNext()) {
                                Offer offer = offerIterator.next();
                                if (!offer.isAvailable()) {
                                    Logger.info("OfferListFragment", "Offerwall " + offer.getName() + " not available : removed");
                                    offerIterator.remove();
                                }
                            }
                        }
                        pendingGroups.addAll(offers);
                    }

                    flushPendingGroups();

                    break;
                default:
                    // A non-success code shows an error snackbar anchored to the refresh layout
                    // and leaves the current items and pendingGroups untouched.
                    UiUtils.showErrorSnackbar(response, swipeRefresh);
                    
                    break;
            }
            // skip stopping the refresh indicator when the view is gone
            if (getView() == null) {
                return;
            }
            // Stops the refresh indicator on the main thread after both success and error.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are swallowed; the toast appears only when logging is enabled.
            if (Logger.isEnabled()) {
                SlideAppHolder.getInstance().showToast(e.getMessage());
            }
        }
    }
    
    /**
     * Repeat delay of refreshTimer in milliseconds, replaced by each response whose first scratch
     * group reports remaining seconds.
     */
    int refreshIntervalMs = 60 * 1000; //default 60s

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler();

    /**
     * Keeps refreshTimer from being posted twice; it is set and cleared together with each post
     * and removeCallbacks.
     */
    boolean timerRunning;

    Runnable refreshTimer = new Runnable() {

        @Override
        public void run() {
            onRefresh();
            // The interval is read on every run, so a changed refreshIntervalMs takes effect from
            // the next cycle.
            handler.postDelayed(this, refreshIntervalMs);
            if (Logger.isEnabled()) {
                Logger.debug("OfferListFragment", "timer fired");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Cleared here so that the first response with remaining seconds starts the timer.
        timerRunning = false;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfferwallRefreshEvent event) {
        // ClaimScratchRewardDialog posts this event after a successful claim.
        onRefresh();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder amountHolder) {
        // BuyMoreScratchCardsDialog posts this event with its carat amount.
        loadOffersForCarats(amountHolder.value);
    }
    
    @Override
    public void onDestroy() {
        // The timer is removed so refreshTimer sends no more requests. The SDK managers are
        // destroyed only if initOfferwallSdks finished.
        handler.removeCallbacks(refreshTimer);
        timerRunning = false;
        EventBus.getDefault().unregister(this);
        if (sdksInitialized) {
            AdscendManager.destroy();
            FyberManager.destroy();
            PeanutLabsManager.destroy();
            BuzzAdManager.destroy();
        }
        super.onDestroy();
    }
    
    void initOfferwallSdks(final Activity activity) {
        // Runs at most once per fragment: initializing blocks re-entry while the init runs, and
        // sdksInitialized blocks every later call. The email is passed only when the current user
        // has one that passes ContactValidator; otherwise it is null.
        if (activity != null && !activity.isFinishing() && !sdksInitialized && !initializing) {
            initializing = true;
            final String userId = SlidePreferences.getStringEncrypt("KEY_ID");
            String userName = SlidePreferences.getStringEncrypt("KEY_NAME");
            String birthday = SlidePreferences.getString("KEY_BIRTHDAY");
            String gender = SlidePreferences.getString("KEY_GENDER");
            String email = (SlideAppHolder.getInstance().getMe() != null && ContactValidator.isValidEmail(SlideAppHolder.getInstance().getMe().getEmail())) ? SlideAppHolder.getInstance().getMe().getEmail() : null;

            Context appContext = SlideAppHolder.getInstance().getContext();

            FyberManager.getInstance(appContext)
                    .init(activity, userId);
            
            PollfishManager.getInstance(appContext)
                    .init(activity, userId, userName, email,
                            Me.getAge(birthday, 0), gender);

            // Any Throwable from this last SDK setup is logged, so it does not keep
            // sdksInitialized from being set.
            try {
                int birthYear = -1;
                String sex = null;

                if (SlideAppHolder.getInstance().getMe() != null) {
                    if (!StringUtil.isEmpty(SlideAppHolder.getInstance().getMe().getBirthday())) {
                        try {
                            // The year is the first four characters of the birthday, so
                            // "1990-05-01" gives 1990. A shorter or non-numeric value keeps -1.
                            birthYear = Integer.parseInt(SlideAppHolder.getInstance().getMe().getBirthday().substring(0, 4)); //get year only
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    if (!StringUtil.isEmpty(SlideAppHolder.getInstance().getMe().getSex())) {
                        // Any non-empty value not starting with "M" maps to "F"; an empty value
                        // leaves sex null.
                        if (SlideAppHolder.getInstance().getMe().getSex().startsWith("M")) {
                            sex = "M";
                        } else {
                            sex = "F";
                        }
                    }
                }

                BuzzAdManager.init(activity, birthYear, sex);
            } catch (Throwable ignore) {
                Logger.logException(ignore);
            }

            sdksInitialized = true;
            initializing = false;
            // Releases the groups of a response that arrived before the init finished.
            flushPendingGroups();
        }
    }

    /**
     * Sends the same request as onRefresh plus caratsForMoreCards; the response goes through the
     * same onResponse and replaces the list.
     */
    public void loadOffersForCarats(int caratsForMoreCards) {
        SlideHttpRequest
                .getHttpTaskBuilder("/getOffers")
                .setUseCache(adapter == null)
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey())
                .addParam("sdkVersion", 5206)
                .addParam("caratsForMoreCards", caratsForMoreCards)
                .build()
                .post(this);
    }
    
    /**
     * Grid adapter with three row kinds: scratch-card headers, group headers and offer items. Each
     * is built with activity and filled by its view's bind method.
     */
    class OfferListAdapter extends GridGroupAdapter<GroupViewHolder, OfferViewHolder, ScratchCardViewHolder, GroupForHybridOrientationRecycler, Offer, ScratchCardGroup> {
        
        @Override
        public GroupViewHolder createGroupHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(GroupHeaderView_.build(activity, null));
        }
        
        @Override
        public ScratchCardViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
            return new ScratchCardViewHolder(new ScratchCardListView(activity, null));
        }
        
        @Override
        public OfferViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new OfferViewHolder(OfferItemView_.build(activity, null));
        }
        
        @Override
        public void bindHeader(ScratchCardViewHolder holder, ScratchCardGroup data) {
            holder.scratchView.bind(data);
        }
        
        @Override
        public void bindGroupHeader(GroupViewHolder holder, GroupForHybridOrientationRecycler data) {
            holder.groupView.bind(data);
        }
        
        @Override
        public void bindItem(OfferViewHolder holder, Offer data) {
            holder.offerView.bind(data);
        }
    }
    
    class GroupViewHolder extends RecyclerView.ViewHolder {

        public GroupViewHolder(GroupHeaderView view) {
            super(view);
            groupView = view;
            // Group headers take the full row width and the height of their content.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupView.setLayoutParams(layoutParams);
        }
        
        GroupHeaderView groupView;
    }
    
    class OfferViewHolder extends RecyclerView.ViewHolder {

        public OfferViewHolder(OfferItemView view) {
            super(view);
            offerView = view;
        }
        
        OfferItemView offerView;
    }
    
    class ScratchCardViewHolder extends RecyclerView.ViewHolder {

        public ScratchCardViewHolder(ScratchCardListView view) {
            super(view);
            // Scratch rows take the full width and a fixed height from the scratch_height
            // dimension, truncated to whole pixels.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.scratch_height));
            scratchView = view;
            scratchView.setLayoutParams(layoutParams);
        }
        
        ScratchCardListView scratchView;
    }
}
