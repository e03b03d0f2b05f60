/*
 * Account screen: a header view over a RecyclerView of the user's transactions, with
 * pull-to-refresh. setup, run once the view fields are bound, builds the adapter over the shared
 * transactions list and calls fetchMe, which posts the session key to "/me". onSuccess caches the
 * returned Me in SlideAppHolder, then saveMe stores name, id, mode and country, refills the list
 * and refreshes the header before updateUi redraws. The loading flag makes fetchMe skip requests
 * until onSuccess or onFail clears it. EventBus events mark the data stale, trigger a refresh,
 * scroll to the top or set the header switch, and banner ads load only outside trial mode.
 */
package com.miletix.ui.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvitec.baro.BuzzSDK;
import com.zenvitec.baro.UserProfile;
import com.zenvitec.baro.nativead.NativeAd;
import com.miletix.R;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.control.BaseRecyclerAdapter;
import com.miletix.control.SlideTextView;
import com.miletix.logging.Logger;
import com.miletix.model.FacebookProfile;
import com.miletix.model.Me;
import com.miletix.model.Transaction;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.ui.UiUtils;
import com.miletix.ui.home.control.AdCardView;
import com.miletix.ui.home.control.InflatingAdBannerView;
import com.miletix.ui.home.control.InflatingTransactionItemView;
import com.miletix.ui.home.control.NativeAdLoader2;
import com.miletix.ui.home.control.TransactionView2;
import com.miletix.ui.home.model.HomeCounter;
import com.miletix.ui.home.model.HomeFlag;
import com.miletix.ui.home.model.HomeLabel;
import com.miletix.ui.home.model.RefreshNeededEvent;
import com.miletix.ui.home.model.RefreshRequestEvent;
import com.miletix.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements HttpRequest.ResponseHandler<Me>, Runnable,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in setup by casting getActivity(), so the host must be a HomeActivity; onRefresh and the
     * item click listener rely on it.
     */
    HomeActivity activity;

    /**
     * This and the view fields below are assigned from outside, as AccountFragment.onViewChanged
     * does, and must be set before setup runs.
     */
    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    View trialNoticeView;

    SlideTextView continueTrialButton;

    SlideTextView stopTrialButton;

    ViewGroup bannerAdContainer;

    ViewGroup nativeAdContainer;

    AccountHeaderView headerView;

    TransactionAdapter adapter;

    /**
     * Set by RefreshNeededEvent and cleared by saveMe; a RefreshRequestEvent refreshes only while
     * it is true.
     */
    boolean needsRefresh;

    /**
     * The same list object is handed to the adapter, so saveMe refills it in place rather than
     * replacing it.
     */
    List<Transaction> transactions = new ArrayList<>();

    /**
     * volatile so a value written in a response callback is seen by the next fetchMe on another
     * thread.
     */
    volatile boolean loading;

    public void setup() {
        activity = (HomeActivity) getActivity();
        // Without a host activity nothing is wired, and updateUi keeps returning early because
        // adapter stays null.
        if(activity == null) {
            return;
        }

        headerView = getHeaderView();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.theme_main, R.color.slide_dark_blue, R.color.slide_dark_gray);

        // On first launch no name is stored yet; saveMe stores one after the first successful
        // fetch.
        String name = SlidePreferences.getStringEncrypt("KEY_NAME");

        if(name != null) {
            headerView.getTextUser().setText(name);
        }

        String mode = SlidePreferences.getString("KEY_MODE");
        if(mode != null) {
            headerView.setModeText(mode);
        }

        // Creating the adapter here is what lets updateUi proceed past its early return.
        adapter = new TransactionAdapter(this, transactions);
        recyclerView.setAdapter(adapter);

        fetchMe();

        // The trial notice is decided from the cached Me, before the fetch started above returns.
        if (SlideAppHolder.getInstance().getMe() != null && SlideAppHolder.getInstance().getMe().isTrialMode()) {
            showTrialNotice();
        }
    }

    AccountHeaderView getHeaderView() {
        // Created lazily once; the transaction title starts hidden and updateUi shows it when the
        // list is non-empty.
        if(headerView == null) {
            headerView = AccountHeaderViewImpl.create(getActivity(), null);
            headerView.getTextTitleTransaction().setVisibility(View.GONE);
        }

        return headerView;
    }

    void showTrialNotice() {
        // Whole days since the epoch by integer division, e.g. 1,700,000,000,000 ms gives
        // 1,700,000,000 s, then 19675 days.
        final long today = System.currentTimeMillis() / 1000 / 60 / 60 / 24;

        long lastShownAt = SlidePreferences.getLong("KEY_TRIAL_NOTICE_SHOWN_DAY", 0);

        // A dismissal stored on the same day number hides the notice; the default of 0 means a
        // first-time user always sees it.
        if (today - lastShownAt < 1) {
            trialNoticeView.setVisibility(View.GONE);
        }
        else {
            trialNoticeView.setVisibility(View.VISIBLE);
            continueTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons store the day captured when the notice was shown, which keeps
                    // it hidden until the day number changes.
                    SlidePreferences.edit().putLong("KEY_TRIAL_NOTICE_SHOWN_DAY", today).apply();
                    HomeFragment.this.trialNoticeView.setVisibility(View.GONE);
                }
            });
            stopTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidePreferences.edit().putLong("KEY_TRIAL_NOTICE_SHOWN_DAY", today).apply();
                    HomeFragment.this.trialNoticeView.setVisibility(View.GONE);
                    // Only the stop button goes on to open signup after hiding the notice.
                    UiUtils.openSignupFromTrial(HomeFragment.this.getActivity());
                }
            });
        }
    }

    private NativeAdLoader2 bannerAdController;
    private AdCardView bannerAdView;

    public void loadBannerAd() {
        if(UiUtils.isActivityGone(getContext())) {
            return;
        }

        // The loader is built once per fragment instance and keeps its builder with mediation
        // logging and parallel requests enabled.
        if(bannerAdController == null) {
            bannerAdController = new NativeAdLoader2("bannerAd");
            NativeAd.Builder builder = new NativeAd.Builder(getContext(),
                    "BANNER_AD_UNIT_ID", bannerAdController).enableLoggingMediation().enableParallelRequest();
            bannerAdController.setBuilder(builder);
        }

        // The banner view is created once, set as the loader's listener, and replaces whatever the
        // container held; later calls only request a new ad.
        if(bannerAdView == null) {
            bannerAdView = InflatingAdBannerView.create(getContext());

            bannerAdController.setListener(bannerAdView);

            bannerAdContainer.removeAllViews();
            bannerAdContainer.addView(bannerAdView);
            bannerAdContainer.setVisibility(View.VISIBLE);
        }

        bannerAdController.requestAd();
    }

    void updateUi(Me me) {
        // Returns until setup has created the adapter and the header view.
        if(transactions == null || adapter == null || headerView == null) {
            return;
        }

        // The me argument is not read; the list already holds what saveMe copied into it.
        headerView.getTextTitleTransaction().setVisibility(transactions.isEmpty()
                ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override public void onSuccess(int statusCode, Me me, String throwable) {
        Activity activity = getActivity();
        // Responses that arrive after the view is gone or while the activity finishes are ignored.
        if(refreshLayout == null || activity == null || activity.isFinishing()) {
            return;
        }

        // Stopping the spinner is posted to the view's queue; the inner null check covers a view
        // destroyed before the runnable runs.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Cached before saveMe, and read back below to decide on the banner ad.
        SlideAppHolder.getInstance().setMe(me);
        saveMe(me);

        loading = false;

        UserProfile.Builder builder = new UserProfile.Builder(getContext());
        if(!StringUtil.isEmpty(me.getBirthday())) {
            builder.setBirthday(me.getBirthday());
        }
        if(!StringUtil.isEmpty(me.getSex())) {
            // Gender keeps only the first letter: "Male" gives "M", while "Female" or any other
            // non-empty value gives "F".
            builder.setGender(me.getSex().startsWith("M") ? "M" : "F");
        }
        BuzzSDK.setUserProfile(getContext(), builder.build());

        if (!SlideAppHolder.getInstance().getMe().isTrialMode()) {
            loadBannerAd();
        }
    }

    void fetchMe() {
        if(loading) {
            return;
        }

        loading = true;
        // Posts the stored session key; the result arrives in onSuccess or onFail on this
        // fragment.
        SlideHttpRequest.getHttpTaskBuilder("/me")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey()).build()
                .post(Me.class, this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    synchronized void saveMe(Me me) {
        String name = SlidePreferences.getStringEncrypt("KEY_NAME");
        // A name is stored only when none exists yet, e.g. first "Ann", last "Lee" gives "Ann
        // Lee"; last name alone gives " Lee", trimmed to "Lee".
        if(name == null) {
            if(me.getFirstName() != null || me.getLastName() != null) {
                StringBuilder builder = new StringBuilder();
                if(me.getFirstName() != null) {
                    builder.append(me.getFirstName());
                }
                if(me.getLastName() != null) {
                    builder.append(' ');
                    builder.append(me.getLastName());
                }
                name = builder.toString().trim();
                SlidePreferences.setStringEncrypt("KEY_NAME", name);
            }
        }
        // The encrypted id is rewritten only when it differs from the stored one.
        if(me.getUserId() != null && !me.getUserId().equals(SlidePreferences.getStringEncrypt("KEY_ID"))) {
            SlidePreferences.setStringEncrypt("KEY_ID", me.getUserId());
        }
        // commit writes synchronously, so the mode and country are stored before the list is
        // refilled.
        SlidePreferences.edit().putString("KEY_MODE", me.getMode())
                .putString("KEY_COUNTRY", me.getCountry().getCode())
                .commit();

        // Cleared and refilled in place because the adapter holds this same list.
        transactions.clear();
        transactions.addAll(me.getTransactions());

        //Align the Facebook id with the stored token
        String facebookToken = SlidePreferences.getStringEncrypt("KEY_FACEBOOK_TOKEN");
        // The lookup runs only when a token exists and no id is stored; on failure the id stays
        // unset, so the next saveMe tries again.
        if (facebookToken != null &&
                SlidePreferences.getStringEncrypt("KEY_FACEBOOK_ID") == null) {
            try {
                SlidePreferences.setStringEncrypt("KEY_FACEBOOK_ID", FacebookProfile.getFacebookId(facebookToken));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Fresh data means a later RefreshRequestEvent no longer triggers a fetch.
        needsRefresh = false;

        getHeaderView().setMe(me);

        // Subscribers receive the available balance wrapped in a HomeCounter.
        EventBus.getDefault().post(new HomeCounter(me.getAvailableBalance()));

        updateUi(me);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole lifetime, not just its view, so events can arrive
        // while view fields are null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshNeededEvent event) {
        needsRefresh = true;
    }

    @Override
    public void run() {

    }

    @Override
    public void onFail(int statusCode, DefaultHttpResponse response, Throwable throwable) {
        if(refreshLayout == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                HomeFragment.this.refreshLayout.setRefreshing(false);
            }
        });
        // An invalid session shows an error and resets; any other code restores the stored
        // balances in the header and shows a snackbar.
        switch (response.getServerCode()) {
            case INVALID_SESSION_KEY:
                UiUtils.showErrorAndReset(getActivity(), response.getMessage());
                break;
            default:
                getHeaderView().animateBalances(SlidePreferences.getInt("KEY_BALANCE_CURRENT", 0),
                        SlidePreferences.getInt("KEY_BALANCE_AVAILABLE", 0));
                UiUtils.showErrorSnackbar(response, null);
                break;
        }

        // Cleared last, so the next fetchMe can post again.
        loading = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume asks DialogHelper whether a dialog is due and shows it under
        // DialogHelper.TAG.
        DialogFragment fragment = DialogHelper.createIfNeeded();
        if(fragment != null) {
            fragment.show(getFragmentManager(), DialogHelper.TAG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(SlideAppHolder.getInstance().getMe() != null) {
            // Replays the cached Me through onSuccess with status 0, which re-runs saveMe, redraws
            // the list and may load the banner ad.
            onSuccess(0, SlideAppHolder.getInstance().getMe(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRequestEvent event) {
        if(needsRefresh) {
            onRefresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeLabel label) {
        // Acts only when the label text contains this class's fully qualified name, then scrolls
        // the list back to the top 100 ms later.
        if(label.text.contains(getClass().getName()) && headerView != null) {
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(recyclerView != null) {
                        recyclerView.smoothScrollToPosition(1);
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }, 100);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeFlag flag) {
        headerView.setSwitchChecked(flag.isEnabled());
    }

    @Override
    public void onRefresh() {
        // Assumes setup has run, since activity is assigned only there.
        activity.dismissPullToRefreshGuide();

        // Without a refresh layout the spinner is not shown and no fetch is made.
        if(refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            fetchMe();
        }
    }

    class TransactionAdapter extends BaseRecyclerAdapter<ItemHolder, HeaderHolder> implements
            BaseRecyclerAdapter.HeaderProvider<HeaderHolder> {
        List<Transaction> items;
        HomeFragment fragment;

        Activity activity;

        public TransactionAdapter(HomeFragment fragment, List<Transaction> items) {
            this.items = items;
            this.fragment = fragment;
            // Captured once here; item views are inflated with this activity.
            activity = fragment.getActivity();
            setHeaderProvider(this);
        }

        @Override
        public HeaderHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
            // Every header holder wraps the fragment's single header view.
            return new HeaderHolder(fragment.getHeaderView());
        }

        @Override
        public void onBindHeaderHolder(HeaderHolder holder, int position) {
        }

        @Override
        protected int getCount() {
            return items.size();
        }

        @Override
        protected ItemHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            TransactionView2 view = InflatingTransactionItemView.create(activity);
            return new ItemHolder(view);
        }

        @Override
        protected void onBindItemHolder(ItemHolder holder, int position) {
            Transaction item = items.get(position);

            TransactionView2 view = holder.getView();
            // A month header shows on the first item and wherever the month changes, e.g. items
            // dated 5 Mar, 2 Mar and 28 Feb give true, false and true.
            if(position == 0) {
                view.bind(item, true);
            } else if (item.getRequestedTime() != null) {
                Transaction before = items.get(position - 1);
                Calendar current = new GregorianCalendar();
                current.setTime(item.getRequestedTime());
                Calendar old = new GregorianCalendar();
                old.setTime(before.getRequestedTime());

                // The month header is shown only when the month differs from the previous item
                if(current.get(Calendar.YEAR) == old.get(Calendar.YEAR)
                        && current.get(Calendar.MONTH) == old.get(Calendar.MONTH)) {
                    view.bind(item, false);
                } else {
                    view.bind(item, true);
                }
            } else {
                // Items without a requested time never get a month header.
                view.bind(item, false);
            }

            // The tag carries the transaction to the click listener set in ItemHolder.
            view.setTag(item);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TransactionView2 view;

        public ItemHolder(TransactionView2 view) {
            super(view);
            this.view = view;

            // Full width and wrap-content height are set in code because the views are created
            // without a parent.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Transaction transaction = (Transaction) v.getTag();

                    // Opens the detail in the right drawer, tagged with the id, e.g.
                    // "TransactionFragment_42" for transaction 42.
                    activity.showRightDrawerFragment(TransactionDetailFragment2.newInstance(transaction),
                            "TransactionFragment_" + transaction.getTransactionId());
                }
            });
        }

        public TransactionView2 getView() {
            return view;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

}
