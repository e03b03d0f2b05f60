/*
 * Hosts a two-page feed, with an ad tab and a shopping tab in a ViewPager linked to a TabLayout,
 * under a collapsible app bar. The app bar carries optional header views, an optional banner ad in
 * the header or as an overlay, reward notifications and an opt-in pop button. Callers supply the
 * config through init, which injects dependencies, builds auth data and then runs the same
 * view-model and view setup that onViewCreated runs, so setup completes in whichever of the two
 * finds both the view and the config present. Child tabs are wired as they attach: each gets the
 * config, one shared scroll dispatcher and a reward observer whose sum feeds the view model's
 * total-reward LiveData, which rebinds the header. Stay time is summed across resume and pause and
 * reported when the view is destroyed, while config, auth data and entry point survive recreation
 * through the saved state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView;
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabCpsFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.presentation.optin.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class FeedFragment extends Fragment implements NativeAdView.OnNativeAdEventListener {
    /**
     * Tag passed to BuzzLog when a configured tab colour resource cannot be found.
     */
    private static final String logTag = FeedFragment.class.getSimpleName();

    /**
     * Filled only by the injection in init, and read straight after it to build authData.
     */
    @AppId
    @Inject
    String appId;

    /**
     * In setupOptInPopButton this decides whether the pop button is hidden, and otherwise it is
     * handed to the button's click handler.
     */
    @Inject
    OptInAndShowCommand optInAndShowCommand;

    /**
     * Null until init injects it, so checkPrivacyConsent skips the consent check on any onStart
     * before that.
     */
    @Inject
    PrivacyPolicyManager privacyPolicyManager;

    /**
     * Null until injection, which is why every tracking method checks it before building an event.
     */
    @Inject
    FeedEventTracker eventTracker;

    /**
     * Reported in the first-open event, and also kept across recreation through the saved state.
     */
    private EntryPoint entryPoint;
    /**
     * Obtained from an activity-scoped ViewModelProvider, so every fragment in the same activity
     * shares one instance; it holds total reward, banner config and reward LiveData.
     */
    private FeedViewModel viewModel;
    private FeedConfig feedConfig;
    private FeedAuthData authData;
    /**
     * Set by whichever banner path runs first; once it is non-null, loadBanner returns early, so
     * at most one banner is loaded per fragment instance. It also follows this fragment's pause,
     * resume and destroy.
     */
    private FeedBannerAdView bannerAdView;

    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Its minimum height comes from setFeedHeaderAnimationSettings and also sets the lowest top
     * margin for the notification area.
     */
    private View paddingView;
    private ViewGroup firstHeaderLayout;
    /**
     * Optional adapter built from the config; it renders the first header and is rebound whenever
     * the total reward changes.
     */
    private FeedHeaderViewAdapter headerViewAdapter;
    private View firstHeaderView;
    private ViewGroup secondHeaderLayout;
    private ViewGroup notificationLayout;
    /**
     * Set in onAttachFragment when the pager's child manager attaches the ad page, whether it is
     * newly created or restored.
     */
    private FeedTabFragment adTabFragment;
    /**
     * Same as the ad tab, but filled when the shopping page attaches.
     */
    private FeedTabFragment cpsTabFragment;
    private OptInAndShowPopButton optInAndShowPopButton;

    /**
     * Created at most once per tab, so a second init on an attached tab does not subscribe a
     * second observer.
     */
    private Observer<Integer> adTotalRewardObserver;
    private Observer<Integer> cpsTotalRewardObserver;

    /**
     * Only ever increased in onPause, so the value reported from onDestroyView is the sum of all
     * resumed periods up to that point.
     */
    private long stayDurationMillis = 0;
    /**
     * Start of the current resumed period; onPause subtracts it from the current time.
     */
    private long resumeTimeMillis;

    /**
     * Keeps the first-open event to a single report per fragment instance.
     */
    private boolean firstOpenTracked = false;

    @Nullable
    private FeedEventListener eventListener = null;
    /**
     * The single scroll listener handed to both tabs. It forwards each event to the optional
     * header listener, the overlay banner listener and the pop button, and the button receives
     * only dx.
     */
    private final FeedScrollListener scrollDispatcher = new FeedScrollListener() {
        @Override
        public void onScroll(final int dx, final int dy) {
            if (headerScrollListener != null) {
                headerScrollListener.onScroll(dx, dy);
            }

            if (overlayScrollListener != null) {
                overlayScrollListener.onScroll(dx, dy);
            }

            if (optInAndShowPopButton != null) {
                optInAndShowPopButton.onScroll(dx);
            }
        }
    };
    /**
     * Set from outside through setFeedHeaderAnimationSettings, possibly before the view exists.
     */
    @Nullable
    private FeedScrollListener headerScrollListener = null;
    /**
     * Set only when an overlay banner is loaded, so without one, scrolling never touches any
     * banner.
     */
    @Nullable
    private FeedScrollListener overlayScrollListener = null;

    /**
     * Null until the first slide-in animation ends; hideSlideOutBanner uses it to keep a newly
     * shown overlay up for at least 2000 ms.
     */
    private Long overlayShownTimeMillis = null;

    /**
     * Non-null means a listener is registered on the current view's app bar; it is cleared in
     * onDestroyView.
     */
    @Nullable
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = null;
    /**
     * Caller's app-bar listener, called at the end of onAppBarOffsetChanged after both tabs have
     * been notified.
     */
    @Nullable
    private AppBarLayout.OnOffsetChangedListener headerOffsetChangedListener = null;

    /**
     * Uses the overlay views from the layout: the banner stays hidden until its first load
     * succeeds, then slides in, and after that scrolling moves it in and out.
     */
    private void loadOverlayBannerAd(final String bannerUnitId, final View rootView) {
        bannerAdView = rootView.findViewById(R.id.bannerViewOverlay);
        final View bannerLayout = rootView.findViewById(R.id.bannerLayoutOverlay);

        // Registered before the load starts, and handleBannerScroll keeps trying to slide the
        // banner out until the banner view has children.
        bindScrollListener(bannerLayout);

        final FeedBannerAdEventListener bannerAdEventListener = new FeedBannerAdEventListener() {
            @Override
            public void onAdLoadFailed(final Throwable throwable) {
                // Load callbacks can arrive after the fragment is removed, so views are touched
                // only while it is still added.
                if (isAdded()) {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                if (!isAdded()) {
                    return;
                }

                // show Banner if it is invisible
                if (bannerLayout.getVisibility() != View.VISIBLE) {
                    showSlideInBanner(bannerLayout);
                }
            }

            @Override
            public void onClicked() { }

            @Override
            public void onImpressed() { }
        };

        bannerAdView.load(bannerUnitId, bannerAdEventListener);
    }

    /**
     * The emitted value is ignored: each event rereads both tabs' totals and writes their sum,
     * with a missing tab counted as 0. For example, ad 30 and shopping 20 give 50, and
     * bindTotalReward then redraws the header.
     */
    private Observer<Integer> createTotalRewardObserver() {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(final Disposable disposable) { }

            @Override
            public void onNext(final Integer reward) {
                final int adTabTotalReward = adTabFragment != null ? adTabFragment.getTotalReward() : 0;
                final int cpsTabTotalReward = cpsTabFragment != null ? cpsTabFragment.getTotalReward() : 0;
                viewModel.getTotalReward().setValue(adTabTotalReward + cpsTabTotalReward);
            }

            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void bindScrollListener(final View bannerLayout) {
        overlayScrollListener = (final int dx, final int dy) -> handleBannerScroll(bannerLayout, dx, dy);
    }

    /**
     * Tabs that are already attached are set up here; tabs that attach later get the same setup
     * from onAttachFragment.
     */
    private void applyConfig(final FeedConfig feedConfig) {
        initAdTab(feedConfig);
        initCpsTab(feedConfig);
    }

    /**
     * Does nothing when the config builds no header adapter.
     */
    private void bindTotalReward(final Integer totalReward) {
        if (headerViewAdapter != null) {
            headerViewAdapter.onBindView(firstHeaderView, totalReward);
        }
    }

    /**
     * setupViews can run from both init and onViewCreated, and this guard keeps the listener from
     * being added twice to the same app bar.
     */
    private void registerOffsetListener() {
        if (offsetChangedListener != null) {
            return;
        }

        offsetChangedListener = (final AppBarLayout appBar, final int verticalOffset) -> onAppBarOffsetChanged(appBar, verticalOffset);

        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * While the animation runs, getAnimation() on the layout is non-null, and the scroll handler
     * uses that to avoid starting a second animation.
     */
    private void showSlideInBanner(final View bannerLayout) {
        final Context context = getContext();

        if (!isAdded() || context == null) {
            return;
        }

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zenvitec_slide_in_from_bottom_to_top);
        animation.setDuration(1500L);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Clearing the animation makes getAnimation() null again, which marks the banner
                // as no longer sliding.
                bannerLayout.clearAnimation();
                // This timestamp starts the 2000 ms minimum display time that hideSlideOutBanner
                // checks.
                overlayShownTimeMillis = System.currentTimeMillis();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });

        // INVISIBLE rather than GONE keeps the view drawable for the animation, and
        // onAnimationStart then makes it VISIBLE.
        bannerLayout.setVisibility(View.INVISIBLE);
        bannerLayout.startAnimation(animation);
    }

    /**
     * The first header is first bound with a reward of 0 until the total-reward LiveData delivers
     * the real sum.
     */
    private void setupHeaderViews(@NonNull final FeedConfig feedConfig) {

        headerViewAdapter = feedConfig.buildHeaderViewAdapter();
        if (headerViewAdapter != null) {
            firstHeaderView = headerViewAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerViewAdapter.onBindView(firstHeaderView, 0);
            firstHeaderLayout.addView(firstHeaderView);
        }

        if (shouldShowProfileBanner()) {
            // The dismiss callback hides the second header and refreshes the tabs.
            final ProfileFeedHeaderViewAdapter profileFeedHeaderViewAdapter = new ProfileFeedHeaderViewAdapter(
                    feedConfig.getUnitId(),
                    this::hideProfileBanner
            );
            final View view = profileFeedHeaderViewAdapter.onCreateView(getContext(), secondHeaderLayout);
            profileFeedHeaderViewAdapter.onBindView(view, 0);
            secondHeaderLayout.addView(view);
        }
    }

    /**
     * Links the pager and tab bar in both directions and only then attaches the tracking listener.
     */
    private void setupViewPager() {
        viewPager.setAdapter(createPagerAdapter());
        // With only two pages, both page fragments stay created and attached when the other page
        // is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Opens on the shopping page when the feed has no items but there are CPS ads. It runs
        // before the tracking listener below is added, so this first jump is not reported as a tab
        // selection.
        if (!viewModel.hasFeedItems() && viewModel.hasCpsAds()) {
            viewPager.setCurrentItem(1);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                trackTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * The view slides in over 1500 ms, stays for 3500 ms and then slides out over another 1500 ms.
     */
    private void showNotificationView(final View notificationView) {
        if (!isAdded() || getView() == null) {
            return;
        }
        final Animation animation = AnimationUtils.loadAnimation(notificationView.getContext(), R.anim.zenvitec_slide_in_from_top_to_bottom);
        animation.setDuration(1500);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                notificationView.setVisibility(View.VISIBLE);
            }

            @Override
            @SuppressLint("CheckResult")
            public void onAnimationEnd(final Animation animation) {
                notificationView.clearAnimation();
                // The delayed hide goes through hideNotificationView, which does nothing if the
                // fragment was removed in the meantime.
                new Handler().postDelayed(() -> hideNotificationView(notificationView), 3500);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) { }
        });

        notificationView.startAnimation(animation);
    }

    private void setupOptInPopButton(@NonNull final FeedConfig feedConfig) {
        if (optInAndShowCommand == null || optInAndShowCommand.isEnabled()) {
            optInAndShowPopButton.hide();
            return;
        }

        // The handler built from the config supplies the button text and click action, and it uses
        // the injected command.
        final OptInAndShowPopButtonHandler optInAndShowPopButtonHandler = feedConfig.buildOptInAndShowPopButtonHandler();
        optInAndShowPopButtonHandler.setOptInAndShowCommand(optInAndShowCommand);

        optInAndShowPopButton.setText(optInAndShowPopButtonHandler.getOptInAndShowPopButtonText(requireContext()));
        optInAndShowPopButton.setOnClickListener(optInAndShowPopButtonHandler::onOptInAndShowPopButtonClick);
        optInAndShowPopButton.show();
    }

    /**
     * The selected colour starts as the theme's primary colour and is replaced by the configured
     * colour if that resource exists. The default colour falls back to a library resource when the
     * configured one is missing.
     */
    private void applyTabStyle(final FeedConfig feedConfig) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        int selectedColor = new ZenvitecTheme().getZenvitecColorPrimary(context);
        if (feedConfig.getTabSelectedColor() != null) {
            try {
                selectedColor = ContextCompat.getColor(context, feedConfig.getTabSelectedColor());
            } catch (final Resources.NotFoundException e) {
                BuzzLog.d(logTag, e);
            }
        }

        int defaultColor;
        try {
            defaultColor = ContextCompat.getColor(context, feedConfig.getTabDefaultColor());
        } catch (final Resources.NotFoundException e) {
            BuzzLog.d(logTag, e);
            defaultColor = ContextCompat.getColor(context, R.color.bz_feed_tab_default_color);
        }

        // ColorStateList uses the first state set that matches, so selected tabs take colors[0]
        // and all others take colors[1].
        final int[][] states = new int[2][];
        states[0] = new int[] { android.R.attr.state_selected };
        states[1] = new int[] { -android.R.attr.state_selected };
        final int[] colors = new int[] { selectedColor, defaultColor };

        final ColorStateList colorStateList = new ColorStateList(states, colors);

        tabLayout.setSelectedTabIndicatorColor(selectedColor);
        tabLayout.setTabTextColors(colorStateList);
        tabLayout.setTabIconTint(colorStateList);
        tabLayout.setBackgroundResource(feedConfig.getTabBackgroundResId());

        // Without configured texts, the two built-in labels are used. A shorter array leaves later
        // tabs with their existing text.
        String[] tabStringList = feedConfig.getTabTextArray();
        if (tabStringList == null) {
            tabStringList = new String[]{
                    getResources().getString(R.string.bz_feed_tab_ad),
                    getResources().getString(R.string.bz_feed_tab_shopping)
            };
        }
        final int[] tabIconList = new int[] { R.drawable.bz_ic_feed_tab_icon_ads, R.drawable.bz_ic_feed_tab_icon_shopping };

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            if (i < tabStringList.length) {
                tab.setText(tabStringList[i]);
            }

            // The icon array has two entries, so only the first two tabs get an icon.
            if (i < 2) {
                tab.setIcon(tabIconList[i]);
            }
        }
    }

    /**
     * A new profile util is created on each call, so the answer reflects the profile at call time.
     * It can change between setup and later notifyFeedInit calls.
     */
    private boolean shouldShowProfileBanner() {
        final BuzzUserProfileUtil userProfileUtil = new BuzzUserProfileUtil();
        return userProfileUtil.needMoreInformation() && feedConfig != null && feedConfig.isProfileBannerEnabled();
    }

    /**
     * The tabs are refreshed after the banner is hidden, and that refresh also repeats the init
     * notification to the listener.
     */
    private void hideProfileBanner() {
        secondHeaderLayout.setVisibility(View.GONE);
        refreshTabs();
    }

    private void notifyFeedInit() {
        if (eventListener != null) {
            eventListener.onFeedInit(shouldShowProfileBanner());
        }
    }

    private void observeBannerConfig() {
        // Bound to the view lifecycle, so a banner config that arrives after setupViews still
        // triggers loadBanner.
        viewModel.getBannerConfig().observe(getViewLifecycleOwner(), this::onBannerConfigChanged);
    }

    private void observeRewards() {
        // Positive base rewards show a sliding notification, and bridge-point rewards go to the
        // config's feedback handler.
        viewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), this::showBaseRewardNotification);
        viewModel.getBridgePointReceivedBaseReward().observe(getViewLifecycleOwner(), this::onBridgePointRewardReceived);
    }

    private void observeOptInPopSuccess() {
        viewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(), this::onOptInSuccess);
    }

    /**
     * The shopping tab is refreshed only when tab UI is on, which is the same condition under
     * which initCpsTab initialises it.
     */
    private void refreshTabs() {
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.refresh();
        }

        if (cpsTabFragment != null && cpsTabFragment.isAdded() && feedConfig.isTabUiEnabled()) {
            cpsTabFragment.refresh();
        }

        notifyFeedInit();
    }

    /**
     * The margin only ever grows to the padding height. For example, padding 120 and margin 40
     * give 120, while a margin of 200 stays 200.
     */
    private void adjustNotificationTopMargin() {
        final int paddingHeight = paddingView.getMinimumHeight();
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();
        params.topMargin = Math.max(paddingHeight, params.topMargin);
        notificationLayout.setLayoutParams(params);
    }

    private void trackTabSelected(final int position) {
        if (eventTracker == null) {
            return;
        }

        // Page 0 is the ad tab, and every other position is reported as the shopping tab.
        final FeedEventTracker.EventName eventName = position == 0 ? FeedEventTracker.EventName.TAB_AD : FeedEventTracker.EventName.TAB_SHOPPING;
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, eventName);
    }

    /**
     * Reports the accumulated stay time under the DURATION key as a destroy event.
     */
    private void trackStayDuration() {
        if (eventTracker == null) {
            return;
        }

        final Map<String, Object> properties = new HashMap<>();
        properties.put(FeedEventTracker.EventAttributeKey.DURATION.toString(), stayDurationMillis);

        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_DESTROY, FeedEventTracker.EventName.STAY_DURATION, properties);
    }

    /**
     * Does nothing while an animation runs, before the banner has ever fully appeared, or within
     * 2000 ms of that. For example, if it was shown at 10000 and scrolled at 11500, the earliest
     * hide time of 12000 is still ahead, so it stays up.
     */
    private void hideSlideOutBanner(final View bannerLayout) {
        final Context context = getContext();
        if (!isAdded() || context == null) {
            return;
        }

        // if animation is running, do nothing
        if (bannerLayout.getAnimation() != null) {
            return;
        }

        if (overlayShownTimeMillis == null) {
            return;
        }

        final long earlistHideTimeMillis = overlayShownTimeMillis + 2000;
        if (earlistHideTimeMillis > System.currentTimeMillis()) {
            return;
        }

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zenvitec_slide_out_from_top_to_bottom);
        animation.setDuration(1500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) { }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // GONE after the slide-out, so a later scroll with dx at or below zero can slide
                // the banner back in.
                bannerLayout.setVisibility(View.GONE);
                bannerLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) { }
        });

        bannerLayout.startAnimation(animation);
    }

    /**
     * Runs on every onStart, but only once init has built the view model. A granted consent from
     * the UI refreshes the tabs.
     */
    private void checkPrivacyConsent() {
        if (getContext() == null || viewModel == null || privacyPolicyManager == null) {
            return;
        }

        if (!privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.showConsentUI(getContext(), result -> onConsentResult(result));
        }
    }

    /**
     * A positive dx while the banner is visible, or no loaded banner content, slides the banner
     * out. Otherwise a zero or negative dx slides it back in, unless it is shown or still sliding.
     */
    private void handleBannerScroll(final View bannerLayout, final int dx, final int dy) {
        // slide the banner in when scrolling back while an ad is loaded, otherwise slide it out
        if ((dx > 0 && bannerLayout.getVisibility() == View.VISIBLE)
                || bannerAdView == null
                || bannerAdView.getChildCount() <= 0) {
            hideSlideOutBanner(bannerLayout);
            return;
        }

        // For example, dx -5 with the banner GONE, an ad loaded and no animation running slides it
        // in.
        if (dx <= 0 && bannerLayout.getVisibility() != View.VISIBLE && bannerLayout.getAnimation() == null) {
            showSlideInBanner(bannerLayout);
        }
    }

    /**
     * Needs an attached activity, a config and non-null authData, which comes from init or the
     * saved state. The observers use getViewLifecycleOwner, which is only available while the view
     * exists.
     */
    private void initViewModel() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (feedConfig == null) {
            return;
        }

        final FeedViewModelFactory factory = new FeedViewModelFactory(activity, feedConfig, authData.getAppId(), authData.getAuthToken(), authData.getUserProfie());
        viewModel = new ViewModelProvider(activity, factory).get(FeedViewModel.class);
        // Each new total re-renders the first header through bindTotalReward.
        viewModel.getTotalReward().observe(getViewLifecycleOwner(), this::bindTotalReward);

        observeBannerConfig();
        observeRewards();
        observeOptInPopSuccess();

        // Any base reward this triggers reaches showBaseRewardNotification through the observer
        // registered just above.
        viewModel.requestBaseRewardIfAvailable();
    }

    private void initAdTab(@NonNull final FeedConfig feedConfig) {
        if (adTabFragment != null) {
            // Gives the tab the shared scroll dispatcher, so its scrolls reach the header, the
            // overlay banner and the pop button.
            adTabFragment.init(feedConfig, scrollDispatcher, authData);
            adTabFragment.setOnNativeAdEventListener(this);

            if (adTotalRewardObserver == null) {
                adTotalRewardObserver = createTotalRewardObserver();
                adTabFragment.observeTotalReward(adTotalRewardObserver);
            }
        }
    }

    /**
     * The view setup shared by init and onViewCreated. It returns early until the fragment is
     * added and has a config.
     */
    private void setupViews() {
        if (!isAdded()) {
            return;
        }

        if (feedConfig == null) {
            return;
        }

        setupHeaderViews(feedConfig);
        applyTabStyle(feedConfig);
        setupViewPager();
        registerOffsetListener();
        setupOptInPopButton(feedConfig);

        // load banner
        if (viewModel != null && viewModel.getBannerConfig().getValue() != null) {
            loadBanner(feedConfig, viewModel.getBannerConfig().getValue());
        }

        if (feedConfig.isTabUiEnabled()) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns when a banner already exists, the placement is NONE, the view is gone or no banner
     * unit ID is configured.
     */
    private void loadBanner(@NonNull final FeedConfig feedConfig, @NonNull final FeedBannerConfig feedBannerConfig) {
        if (bannerAdView != null) {
            return;
        }

        final View rootView = getView();
        final String unitId = feedConfig.getBannerUnitId();
        if (feedBannerConfig.getPlacement() == FeedBannerConfig.Placement.NONE
                || rootView == null
                || unitId == null) {
            return;
        }

        switch (feedBannerConfig.getPlacement()) {
            case HEADER:
                loadHeaderBanner(unitId, rootView);
                break;

            case OVERLAY:
                loadOverlayBannerAd(unitId, rootView);
                break;

            default:
                break;
        }
    }

    /**
     * A missing entry point or unit ID is sent as an empty string, so the event always carries
     * both keys.
     */
    private void trackFirstOpen() {
        if (eventTracker == null || firstOpenTracked) {
            return;
        }

        final Map<String, Object> properties = new HashMap<>();
        if (entryPoint == null) {
            properties.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), "");
        } else {
            properties.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), entryPoint.getName());
        }

        if (entryPoint == null || entryPoint.getUnitId() == null) {
            properties.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), "");
        } else {
            properties.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), entryPoint.getUnitId());
        }

        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CREATE, FeedEventTracker.EventName.FIRST_OPEN, properties);
        firstOpenTracked = true;
    }

    private void onBannerConfigChanged(final FeedBannerConfig feedBannerConfig) {
        if (feedConfig == null) {
            return;
        }

        loadBanner(feedConfig, feedBannerConfig);
    }

    /**
     * Both attached tabs are notified first, then the caller's app-bar listener, if one was set.
     */
    private void onAppBarOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.notifyAppBarOffsetChanged();
        }
        if (cpsTabFragment != null && cpsTabFragment.isAdded()) {
            cpsTabFragment.notifyAppBarOffsetChanged();
        }
        if (headerOffsetChangedListener != null) {
            headerOffsetChangedListener.onOffsetChanged(appBarLayout, verticalOffset);
        }
    }

    /**
     * The success value is ignored; any emission hides the button.
     */
    private void onOptInSuccess(final Boolean success) {
        optInAndShowPopButton.hide();
    }

    /**
     * A new notification view is added on each reward. A positive amount slides it in and later
     * out, while zero or less starts the slide-out straight away.
     */
    private void showBaseRewardNotification(final Integer rewardAmount) {
        adjustNotificationTopMargin();

        final View baseRewardNotificationView = feedConfig.buildFeedFeedbackHandler().getBaseRewardNotificationView(requireActivity(), rewardAmount);
        notificationLayout.addView(baseRewardNotificationView);

        if (rewardAmount > 0) {
            showNotificationView(baseRewardNotificationView);
        } else {
            hideNotificationView(baseRewardNotificationView);
        }
    }

    private void loadHeaderBanner(@NonNull final String headerBannerUnitId, @NonNull final View rootView) {
        bannerAdView = rootView.findViewById(R.id.bannerViewHeader);

        final FeedBannerAdEventListener bannerAdEventListener = new FeedBannerAdEventListener() {
            @Override
            public void onAdLoadFailed(final Throwable throwable) {
                if (!isAdded() || bannerAdView == null) {
                    return;
                }

                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                if (!isAdded() || bannerAdView == null) {
                    return;
                }

                // show Banner and expand the app bar
                bannerAdView.setVisibility(View.VISIBLE);
                // Expands the app bar so the newly visible header banner scrolls into view.
                final AppBarLayout appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);
                appBarLayout.setExpanded(true, true);
            }

            @Override
            public void onClicked() { }

            @Override
            public void onImpressed() { }
        };

        bannerAdView.load(headerBannerUnitId, bannerAdEventListener);
    }

    /**
     * A refusal changes nothing; a grant refreshes the tabs and notifies the listener again.
     */
    private void onConsentResult(final boolean result) {
        if (!result) {
            return;
        }

        refreshTabs();
    }

    /**
     * Created with the child fragment manager, so the pages it makes are reported to
     * onAttachFragment. Position 1 is the shopping tab and any other position is the ad tab.
     */
    private FragmentPagerAdapter createPagerAdapter() {
        return new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(final int position) {
                return position == 1 ? new FeedTabCpsFragment() : new FeedTabAdFragment();
            }
        };
    }

    /**
     * Returns early once the fragment is removed or its view is gone, which covers the delayed
     * hide posted in showNotificationView.
     */
    private void hideNotificationView(final View notificationView) {
        if (!isAdded() || getView() == null) {
            return;
        }
        final Animation animation = AnimationUtils.loadAnimation(notificationView.getContext(), R.anim.zenvitec_slide_out_from_bottom_to_top);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) { }

            @Override
            public void onAnimationEnd(final Animation animation) {
                notificationView.setVisibility(View.GONE);
                notificationView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) { }
        });

        notificationView.startAnimation(animation);
    }

    /**
     * The ad-event listener is always attached, but config setup and reward tracking for this tab
     * happen only when tab UI is enabled.
     */
    private void initCpsTab(@NonNull final FeedConfig feedConfig) {
        if (cpsTabFragment != null) {
            if (feedConfig.isTabUiEnabled()) {
                cpsTabFragment.init(feedConfig, scrollDispatcher, authData);
            }
            cpsTabFragment.setOnNativeAdEventListener(this);

            if (cpsTotalRewardObserver == null && feedConfig.isTabUiEnabled()) {
                cpsTotalRewardObserver = createTotalRewardObserver();
                cpsTabFragment.observeTotalReward(cpsTotalRewardObserver);
            }
        }
    }

    /**
     * Passes the bridge-point reward straight to the feedback handler built from the current
     * config.
     */
    private void onBridgePointRewardReceived(final Integer bridgePointRewardAmount) {
        feedConfig.buildFeedFeedbackHandler().onBridgePointBaseRewardReceived(requireContext(), bridgePointRewardAmount);
    }

    /**
     * Ad events from the tabs arrive here but are not handled by this fragment.
     */
    @Override
    public void onClicked(final NativeAdView nativeAdView, final NativeAd nativeAd) { }

    @Override
    public void onImpressed(final NativeAdView nativeAdView, final NativeAd nativeAd) { }

    @Override
    public void onRewardRequested(final NativeAdView nativeAdView, final NativeAd nativeAd) { }

    @Override
    public void onRewarded(final NativeAdView nativeAdView, final NativeAd nativeAd, final RewardResult rewardResult) { }

    @Override
    public void onParticipated(final NativeAdView nativeAdView, final NativeAd nativeAd) { }

    /**
     * Looks up the unit's FeedConfig in the global SDK config and delegates to init.
     */
    public void init(final Context context, final String unitId) {
        final FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, FeedConfig.class);
        init(feedConfig);
    }

    /**
     * Covers pages the adapter creates and pages restored after recreation; each is stored and
     * initialised with the current config.
     */
    @Override
    public void onAttachFragment(final Fragment childFragment) {
        super.onAttachFragment(childFragment);

        if (childFragment instanceof FeedTabAdFragment) {
            adTabFragment = (FeedTabFragment) childFragment;
            initAdTab(feedConfig);
        } else if (childFragment instanceof FeedTabCpsFragment) {
            cpsTabFragment = (FeedTabCpsFragment) childFragment;
            initCpsTab(feedConfig);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The saved config, auth data and entry point are restored before super.onCreate so that
        // they are already set when the child tab fragments are restored and attached, since
        // onAttachFragment passes feedConfig straight into initAdTab and initCpsTab.
        if (savedInstanceState != null) {
            feedConfig = (FeedConfig) savedInstanceState.getSerializable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG");
            authData = (FeedAuthData) savedInstanceState.getSerializable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_AUTH_DATA");
            entryPoint = savedInstanceState.getParcelable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT");
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Only inflates the layout and finds its views; setup waits for onViewCreated or init.
        final View view = inflater.inflate(R.layout.bz_fragment_feed, container, false);

        viewPager = view.findViewById(R.id.feedViewPager);
        tabLayout = view.findViewById(R.id.feedTabLayout);
        appBarLayout = view.findViewById(R.id.feedAppBarLayout);
        paddingView = view.findViewById(R.id.paddingView);
        firstHeaderLayout = view.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = view.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = view.findViewById(R.id.feedNotificationLayout);
        optInAndShowPopButton = view.findViewById(R.id.optInAndShowPopButton);
        return view;
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed with the fragment, not with its view, matching the
        // fragment-scoped bannerAdView field.
        super.onDestroy();

        if (bannerAdView != null) {
            bannerAdView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports the stay time accumulated up to this point; onPause has already added the latest
        // resumed period.
        trackStayDuration();

        if (headerViewAdapter != null) {
            headerViewAdapter.onDestroyView();
        }
        // The listener belongs to this view's app bar; a view made again registers it on its own.
        offsetChangedListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Math.max stops a backward clock change from subtracting time. For example, resuming at
        // 5000 and pausing at 8000 adds 3000.
        stayDurationMillis += Math.max(System.currentTimeMillis() - resumeTimeMillis, 0);

        if (bannerAdView != null) {
            bannerAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts a new resumed period; the first resume also sends the first-open event.
        resumeTimeMillis = System.currentTimeMillis();
        trackFirstOpen();

        if (bannerAdView != null) {
            bannerAdView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves only once a config has been set, under the same keys onCreate reads back.
        if (feedConfig != null) {
            outState.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG", feedConfig);
            outState.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_AUTH_DATA", authData);
            outState.putParcelable("com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT", entryPoint);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asks for privacy consent each time the fragment becomes visible.
        checkPrivacyConsent();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Same setup as in init; it completes here when init ran before the view existed.
        initViewModel();
        setupViews();
    }

    @SuppressWarnings("unused")
    public void setFeedHeaderAnimationSettings(@Nullable final FeedScrollListener feedHeaderScrollListener, final int paddingHeight) {
        this.headerScrollListener = feedHeaderScrollListener;

        // The minimum height is applied only once the view exists; calling this earlier stores
        // only the listener.
        if (getView() != null) {
            paddingView.setMinimumHeight(paddingHeight);
        }

        // The tabs get the dispatcher again only when a header listener is given.
        if (adTabFragment != null && adTabFragment.isAdded() && feedHeaderScrollListener != null) {
            adTabFragment.setFeedScrollListener(scrollDispatcher);
        }
        if (feedConfig != null && feedConfig.isTabUiEnabled() && cpsTabFragment != null && cpsTabFragment.isAdded() && feedHeaderScrollListener != null) {
            cpsTabFragment.setFeedScrollListener(scrollDispatcher);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void setFeedHeaderAnimationSettings(@Nullable final AppBarLayout.OnOffsetChangedListener feedHeaderOffsetChangedListener, final int paddingHeight) {
        // The listener is called from the feed's own app bar listener, so it can be set before the
        // view exists, like the scroll listener.
        this.headerOffsetChangedListener = feedHeaderOffsetChangedListener;
        if (getView() != null) {
            paddingView.setMinimumHeight(paddingHeight);
        }
    }


    /**
     * Fails fast when the SDK has registered no component provider. Injection fills appId, the
     * tracker, the consent manager and the command before authData is built from them.
     */
    public void init(final FeedConfig feedConfig, @Nullable final FeedEventListener eventListener, final @Nullable EntryPoint entryPoint) {
        final FeedComponentProvider provider = (FeedComponentProvider) com.zenvitec.dagger.base.Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (provider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }

        // create Feed component and inject
        provider.getFeedComponent(feedConfig).inject(this);

        this.feedConfig = feedConfig;
        this.eventListener = eventListener;
        this.authData = new FeedAuthData(
                appId,
                BuzzAdBenefitBase.getInstance().core.getAuthManager().getAuthToken(),
                BuzzAdBenefitBase.getInstance().core.getUserProfile()
        );
        this.entryPoint = entryPoint;

        // View-model and view setup run first, then the tabs that are already attached are
        // configured, and finally the listener learns whether the profile banner is showing.
        initViewModel();
        setupViews();
        applyConfig(feedConfig);
        notifyFeedInit();
    }

    // EntryPoint 파라미터를 제거한 함수
    public void init(final FeedConfig feedConfig) {
        // Same setup with no listener and no entry point, so first-open reports empty strings.
        this.init(feedConfig, /* listener */ null, /* entryPoint */ null);
    }

    /**
     * Called after init and after every tab refresh, with whether the profile banner currently
     * qualifies to show.
     */
    public interface FeedEventListener {
        void onFeedInit(boolean isProfileVisible);
    }

    /**
     * Scroll deltas from the tabs, passed on by the fragment's shared dispatcher.
     */
    public interface FeedScrollListener {
        void onScroll(int dx, int dy);
    }
}
