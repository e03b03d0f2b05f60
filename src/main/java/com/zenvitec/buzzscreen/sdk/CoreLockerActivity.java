/*
 * Base lock-screen activity that wires the locker's managers into a presenter and routes
 * lifecycle, content and campaign events between that presenter, a view helper and subclass hooks.
 * onCreate builds the managers and the view helper before calling super.onCreate, then creates the
 * presenter, so callbacks created earlier read the presenter only when they fire. Calls to
 * setContentView are redirected into the view helper, and the activity shows the helper's root
 * view. Fragments for the image tutorial and the interactive guide are layered over that root.
 * When home-button denial is configured, two broadcast receivers and the lifecycle callbacks clear
 * and reattach the separate lock view.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.LockerDependencyInjection;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.battery.presentation.BatteryBannerPresenter;
import com.zenvitec.buzzscreen.sdk.battery.presentation.BatteryBannerView;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.BaseLockerContract;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1.BaseLockerPresenter;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1.LockerContextMenuPresenter;
import com.zenvitec.buzzscreen.sdk.model.ActivationManager;
import com.zenvitec.buzzscreen.sdk.model.ChannelConfigManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.UnlockManager;
import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.buzzscreen.sdk.model.impression.ImpressionManager;
import com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.navigator.WeatherNavigator;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionBannerPresenter;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionBannerView;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionGuideManager;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import io.eldavik.hover.overlay.OverlayPermission;
import com.zenvitec.buzzscreen.sdk.security.OverlaySettingsMonitor;
import com.zenvitec.buzzscreen.sdk.security.SecurityPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseInteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseLockerInteractiveGuideFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideFactory;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideListener;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialStep;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialType;
import com.zenvitec.buzzscreen.sdk.tutorial.UnlockType;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.DailyImpressionCap;
import com.zenvitec.locker.TotalImpressionCap;
import com.zenvitec.locker.LandingAction;
import com.zenvitec.locker.LockscreenFinishEvent;
import com.zenvitec.locker.LockscreenStartedEvent;
import com.zenvitec.locker.LockscreenStoppedEvent;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the landing mode, the card-view, time, campaign and unlock-type hooks, while
 * the presenter calls back through the BaseLockerContract.View methods below.
 */
public abstract class CoreLockerActivity extends AppCompatActivity implements BaseLockerContract.View, LockerDependencyInjection {
    private static final String TAG = "CoreLockerActivity";
    /**
     * Preference key for the one-time security warning; the warning shows when the key reads
     * false, so renaming the key would show it again to users who already saw it.
     */
    private static final String SECURITY_WARNING_SHOWN_KEY = "security_warning_shwon";
    /**
     * Assigned in onCreate only after super.onCreate; anonymous callbacks created before that read
     * it lazily, so they must not fire until onCreate finishes.
     */
    protected BaseLockerContract.Presenter presenter;
    /**
     * Additions mutate this set in place, but removeLockerActionListener swaps in a new copy, so a
     * loop already iterating the old set is not disturbed by a removal.
     */
    protected Set<LockerActionListener> lockerActionListeners = new HashSet<>();
    /**
     * Non-null while the interactive guide fragment is active; landing() and unlock() offer the
     * event to it first, and detachFromLockscreen sets it back to null.
     */
    protected BaseLockerInteractiveGuideFragment interactiveGuideView;
    /**
     * True between onResume and onPause; the screen turn-off timer reads it through its
     * interactor's isShowing.
     */
    private boolean resumed;
    /**
     * Main-thread handler used to delay the dialog receiver's unregistration and to post the
     * overlay guide.
     */
    private Handler handler;
    CloseSystemDialogsReceiver closeSystemDialogsReceiver = null;
    UserPresentReceiver userPresentReceiver = null;

    private NetworkManager networkManager;
    /**
     * Fixed once in onCreate; it selects FeedViewHelper or RollingViewHelper and is passed to the
     * presenter, so changing it later would leave the two out of step.
     */
    private boolean feedEnabled;

    /**
     * Created lazily by the first showContextMenuDialog and reused for later campaigns.
     */
    private LockerContextMenuDialog dialog;
    private Snackbar slowLandingSnackbar;
    /**
     * Campaigns the user has already reported for slow landing; they get no further feedback
     * snackbar, and the weak keys let campaigns that are no longer used be collected.
     */
    private Set<Campaign> slowLandingReportedCampaigns = Collections.newSetFromMap(new WeakHashMap<Campaign, Boolean>());
    private LockerViewHelper viewHelper;
    private LockerInteractiveGuideListener interactiveGuideListener;
    private LockerTutorialPreferenceHelper tutorialPreferenceHelper;
    private BaseLockerInterface baseLockerInterface;
    private OnCampaignShowListener campaignShowListener;
    private OnTrackingListener trackingListener;
    /**
     * When false, a slow landing shows only a toast and offers no report action.
     */
    private boolean slowLandingReportEnabled = true;
    private InteractiveGuideFactory interactiveGuideFactory;

    private PrivacyManager privacyManager;
    private PrivacyPreferenceStore privacyPreferenceStore;
    /**
     * Guards against a second consent request, because requestConsentIfNeeded runs from both
     * onPostCreate and onResume while the first request may still be pending.
     */
    private boolean consentInProgress;

    private SecurityPreferenceHelper securityPreferenceHelper;
    private ReportCampaignUseCase reportCampaignUseCase;
    private FetchContentChannelsUseCase fetchChannelsUseCase;

    private RollingSessionManager rollingSessionManager;
    private BatteryBannerView batteryBannerView;
    private OverlayPermissionBannerView overlayPermissionBannerView;
    /**
     * Package-private so OverlayGuideRunnable can read it; set in onCreate only when the overlay
     * permission guide is forced.
     */
    OverlayPermissionGuideManager overlayPermissionGuideManager;

    /**
     * Clearing any existing lock view before attaching keeps at most one attached from this path.
     */
    private void reattachBuzzLockView() {
        if (BuzzScreen.getInstance().getBuzzLockView() != null) {
            BuzzScreen.getInstance().clearBuzzLockView();
        }
        BuzzScreen.getInstance().attachBuzzLockView();
    }

    /**
     * Besides building the presenter, this assigns tutorialPreferenceHelper and
     * securityPreferenceHelper, which onTutorialFinished and the close-dialog handlers rely on,
     * and it reads feedEnabled, so it must run after feedEnabled is set.
     */
    private BaseLockerContract.Presenter createPresenter(final ScreenTurnOffTimer screenTurnOffTimer, final ActivationManager activationManager, final LandingManager landingManager, final RewardManager rewardManager, final UnlockManager unlockManager,
                                                         final ScreenManager screenManager, final CampaignEventBus campaignEventBus, final ActivationEventBus activationEventBus) {
        LockerClock lockerClock = new LockerClock();
        AdvertisingIdManager advertisingIdManager = BuzzScreen.getInstance().getAdvertisingIdManager();
        BuzzScreen.OnPointListener pointListener = BuzzScreen.getInstance().getPointListener();

        TotalImpressionCap totalImpressionCap = BuzzLocker.getInstance().getTotalImpressionCap();
        DailyImpressionCap dailyImpressionCap = BuzzLocker.getInstance().getDailyImpressionCap();
        // Impressions are limited by both the total and the daily cap taken from BuzzLocker.
        ImpressionManager impressionManager = new ImpressionManager(totalImpressionCap, dailyImpressionCap);

        LockerInteractiveGuidePreferenceHelper preferenceHelper = new LockerInteractiveGuidePreferenceHelper(BuzzScreen.getInstance().getPreferenceStore());
        tutorialPreferenceHelper = new LockerTutorialPreferenceHelper(BuzzScreen.getInstance().getPreferenceStore());

        LockScreenProvider lockScreenProvider = BuzzLocker.getInstance().getLockScreenProvider();

        RewardInternalManager rewardInternalManager = lockScreenProvider.getRewardInternalManager();

        securityPreferenceHelper = new SecurityPreferenceHelper(BuzzScreen.getInstance().getPreferenceStore(),
                lockScreenProvider.getConfigPreferenceStore());

        final BuzzLockerManager buzzLockerManager = new BuzzLockerManager(this, impressionManager, landingManager, activationManager);
        return new BaseLockerPresenter(buzzLockerManager,
                this,
                lockerClock,
                activationEventBus,
                feedEnabled,
                campaignEventBus,
                advertisingIdManager,
                pointListener,
                landingManager,
                rewardManager,
                screenTurnOffTimer,
                screenManager,
                unlockManager,
                preferenceHelper,
                tutorialPreferenceHelper,
                rewardInternalManager);
    }

    /**
     * Does nothing while a request is pending or when consent is not required; otherwise it marks
     * the request pending, and the listener clears the flag before handing the resulting state to
     * the presenter.
     */
    private void requestConsentIfNeeded() {
        if (consentInProgress || !privacyPreferenceStore.isConsentRequired()) {
            return;
        }
        consentInProgress = true;
        privacyManager.obtainConsent(this,
                BuzzScreen.getInstance().getUnitId(),
                new PrivacyManager.OnObtainConsentListener() {
                    @Override
                    public void onResult(PrivacyManager.ObtainState state) {
                        consentInProgress = false;
                        presenter.onConsentResult(state);
                    }
                });
    }

    /**
     * If the first setContentView throws anything, the theme is switched to AppCompat NoActionBar
     * and the call is retried once; a second failure propagates to the caller.
     */
    private void setContentViewSafely(View rootView) {
        try {
            super.setContentView(rootView);
        } catch (Throwable e) {
            setTheme(R.style.Theme_AppCompat_NoActionBar);
            super.setContentView(rootView);
        }
    }

    /**
     * Returns the id of the root view's parent when it has a ViewGroup parent, so fragments added
     * there become siblings over the root; before attachment it falls back to the root's own id.
     */
    private int getRootViewId() {
        if (viewHelper.getRootView().getParent() instanceof ViewGroup) {
            return ((ViewGroup) viewHelper.getRootView().getParent()).getId();
        } else {
            return viewHelper.getRootView().getId();
        }
    }

    private List<Campaign> getCampaigns() {
        return presenter.getBuzzLockerManager().getCampaigns();
    }

    /**
     * True only on API 25 (N_MR1) when the app lacks the runtime permission to draw overlays.
     */
    private boolean needsOverlayPermissionOnApi25() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                && !OverlayPermission.hasRuntimePermissionToDrawOverlay(getApplicationContext());
    }

    /**
     * With security enabled nothing is attached. If the opt-out feature is on and the device is
     * secure, the lock view is reattached only when the user has not opted out; in every other
     * case it is reattached at once.
     */
    private void handleAssistDialog() {
        if (BuzzScreen.getInstance().isSecurityEnabled()) {
            // Nothing to attach while security is enabled.
        } else {
            if (securityPreferenceHelper.isSTUOptOutEnabled() && DeviceUtils.isDeviceSecure(this)) {
                if (securityPreferenceHelper.isSTUOptOut()) {
                    // Do not attach lock lockerView if optedOut
                } else {
                    reattachBuzzLockView();
                }
            } else {
                reattachBuzzLockView();
            }
        }
    }

    /**
     * Follows the same opt-out rules as the assist case, but when the device is still locked the
     * reattach is deferred: the user-present receiver is registered, and it reattaches and
     * unregisters itself after the user unlocks.
     */
    private void handleHomeKeyDialog() {
        if (BuzzScreen.getInstance().isSecurityEnabled()) {
            // Nothing to attach while security is enabled.
        } else {
            if (securityPreferenceHelper.isSTUOptOutEnabled() && DeviceUtils.isDeviceSecure(this)) {
                if (securityPreferenceHelper.isSTUOptOut()) {
                    // Do not attach lock lockerView if optedOut
                } else {
                    if (DeviceUtils.isLocked(this)) {
                        userPresentReceiver.register();
                    } else {
                        reattachBuzzLockView();
                    }
                }
            } else {
                if (DeviceUtils.isLocked(this)) {
                    userPresentReceiver.register();
                } else {
                    reattachBuzzLockView();
                }
            }
        }
    }

    /**
     * Same decision tree as handleAssistDialog, so a change to the opt-out rules should be made in
     * both.
     */
    private void handleRecentAppsDialog() {
        if (BuzzScreen.getInstance().isSecurityEnabled()) {
            // Nothing to attach while security is enabled.
        } else {
            if (securityPreferenceHelper.isSTUOptOutEnabled() && DeviceUtils.isDeviceSecure(this)) {
                if (securityPreferenceHelper.isSTUOptOut()) {
                    // Do not attach lock lockerView if optedOut
                } else {
                    reattachBuzzLockView();
                }
            } else {
                reattachBuzzLockView();
            }
        }
    }

    /**
     * requestWindowFeature must run before any content is set, which is why onCreate calls this
     * before super.onCreate and before subclasses call setContentView.
     */
    private void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void addLockerActionListener(LockerActionListener lockerActionListener) {
        lockerActionListeners.add(lockerActionListener);
    }

    /**
     * Requires viewHelper, which exists only after onCreate has run initViewHelper.
     */
    protected void addOnScrollListener(OnScrollListener onScrollListener) {
        viewHelper.addOnScrollListener(onScrollListener);
    }

    /**
     * Trackers get the current session's id and page position; with no session, null and position
     * 0 are sent.
     */
    protected void callTrackingUrls(List<String> trackingUrls) {
        RollingSession rollingSession = rollingSessionManager.getCurrentSession();
        if (rollingSession != null) {
            CampaignUtil.getInstance().requestTrackers(trackingUrls, rollingSession.getSessionId(),
                    rollingSession.getCurrentPosition());
        } else {
            CampaignUtil.getInstance().requestTrackers(trackingUrls, null, 0);
        }
    }

    /**
     * Skipped once state is saved, because popping the back stack then throws
     * IllegalStateException; flag 1 (inclusive) with a null name pops every entry.
     */
    protected void clearStackedFragments() {
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
    }

    /**
     * Loading and inner dialogs are cleared even when the dialog is not showing; nothing happens
     * if the dialog has never been created.
     */
    @Override
    public void closeContextMenuDialog() {
        if (dialog != null) {
            dialog.hideLoading();
            dialog.closeAllInnerDialog();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    protected void enableCampaigns(boolean enabled) {
        presenter.enableCampaigns(enabled);
    }

    /**
     * Views not found through the activity are looked up in the publisher root view, so ids from
     * the subclass layout resolve either way; null is returned only when both lookups fail.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);

        if ( view != null ) {
            return view;
        } else {
            return viewHelper.getPublisherRootView().findViewById(id);
        }
    }

    /**
     * The finish event is posted only when home-button denial and security are both on; overriding
     * the transition with 0, 0 removes the exit animation.
     */
    @Override
    public void finish() {
        if (BuzzLocker.getInstance().isDenyHomeButton() && BuzzScreen.getInstance().isSecurityEnabled()) {
            EventBus.getDefault().post(new LockscreenFinishEvent());
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finishActivity() {
        // Avoids calling finish a second time when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public BaseInteractiveGuideContract.Presenter getBaseInteractiveGuidePresenter() {
        return interactiveGuideFactory.getPresenter();
    }

    protected Campaign getCurrentCampaign() {
        return presenter.getBuzzLockerManager().getCurrentCampaign();
    }

    protected int getCurrentCampaignPosition() {
        return presenter.getBuzzLockerManager().getCurrentCampaignPosition();
    }

    protected LockerViewHelper getViewHelper() {
        return viewHelper;
    }

    protected void handleCardViewLandingEvent() {
        Campaign campaign = getCurrentCampaign();
        presenter.handleLandingEvent(lockerActionListeners, campaign, trackingListener, isLandingWithCardView());
    }

    protected boolean hasNextPage() {
        return presenter.getBuzzLockerManager().hasNextPage();
    }

    protected boolean hasPreviousPage() {
        return presenter.getBuzzLockerManager().hasPreviousPage();
    }

    /**
     * Runs before the presenter exists, so every interactor method below reaches the presenter
     * only when the helper calls it.
     */
    protected void initViewHelper(final RollingSessionManager rollingSessionManager) {
        if (feedEnabled) {
            viewHelper = new FeedViewHelper(this, new FeedViewHelper.ViewInteractor() {

                @Override
                public void campaignUnselected() {
                    presenter.getBuzzLockerManager().currentCampaignUnselected();
                }

                @Override
                public View getCurrentCampaignView() {
                    return presenter.getBuzzLockerManager().getCurrentCampaignView();
                }
            });
        } else {
            viewHelper = new RollingViewHelper(this, rollingSessionManager, new RollingViewHelper.ViewInteractor() {

                @Override
                public PagerAdapter createPagerAdapter() {
                    return presenter.getBuzzLockerManager().createPagerAdapter();
                }

                @Override
                public void currentCampaignChanged(int currentCampaignPosition) {
                    // Maps the new pager position to a campaign id for the rolling session: with 3
                    // campaigns, position 1 records campaigns.get(1).getId(), while position 3 is
                    // out of range and records -1.
                    List<Campaign> campaigns = presenter.getBuzzLockerManager().getCampaigns();

                    final Campaign campaign;
                    if (campaigns != null && campaigns.size() > 0 &&
                            campaigns.size() > currentCampaignPosition) {
                        campaign = campaigns.get(currentCampaignPosition);

                    } else {
                        campaign = null;

                    }
                    long campaignId = campaign != null ? campaign.getId() : -1;
                    rollingSessionManager.updatePage(currentCampaignPosition, campaignId);
                    presenter.getBuzzLockerManager().currentCampaignChanged(currentCampaignPosition);
                }

                @Override
                public boolean hasNextPage() {
                    return presenter.getBuzzLockerManager().hasNextPage();
                }

                @Override
                public boolean hasPreviousPage() {
                    return presenter.getBuzzLockerManager().hasPreviousPage();
                }
            });
        }
    }

    protected boolean isUseFeed() {
        return feedEnabled;
    }

    protected abstract boolean isLandingWithCardView();

    protected void landing() {
        // The interactive guide gets the first chance to consume the landing; only if there is no
        // guide, or it declines, does the presenter start the landing process.
        if (interactiveGuideView == null || !interactiveGuideView.tryConsumeLanding(isLandingWithCardView())) {
            presenter.startLandingProcess(lockerActionListeners, trackingListener, isLandingWithCardView(), getCurrentCampaign(), rollingSessionManager.getCurrentSession());
        }
    }

    protected void loadUrlFromCardView(LockCardViewFragment.OnLandingListener listener) {
        // The presenter resolves the URL for the current campaign and session, and it is handed
        // straight to the card view's listener.
        String failbackUrl = presenter.getLandingUrlForCardView(getCurrentCampaign(), rollingSessionManager.getCurrentSession());
        listener.onLanding(failbackUrl);
    }

    protected abstract void onCardViewOpen(Campaign campaign);

    @Override
    public void notifyAutoplayStateChanged(AutoplayState autoplayState) {
        onVideoAutoplay(autoplayState);
    }

    @Override
    public void notifyCallTrackingUrls(List<String> trackingUrls) {
        callTrackingUrls(trackingUrls);
    }

    /**
     * The subclass hook and the view helper are always refreshed; only when loadFrom is true are
     * the views reset and the presenter asked to start a tutorial or interactive guide.
     */
    @Override
    public void notifyCampaignListChanged(boolean loadFrom) {
        if (baseLockerInterface != null) {
            baseLockerInterface.onCampaignListChanged();
        }
        viewHelper.onCampaignChanged(getCampaigns(), getCurrentCampaign(), getCurrentCampaignPosition());
        if (loadFrom) {
            viewHelper.resetViews();
            presenter.tryTutorialOrInteractiveGuide();
        }
    }

    @Override
    public void notifyCampaignShowListener() {
        if (campaignShowListener != null) {
            campaignShowListener.onShow();
        }
    }

    @Override
    public void notifyCurrentCampaignUpdated(Campaign currentCampaign, boolean loadFrom) {
        onCurrentCampaignUpdated(currentCampaign);
    }

    @Override
    public void notifyImpression(Campaign currentCampaign) {
        if (trackingListener != null) {
            trackingListener.onImpression(currentCampaign);
        }
    }

    @Override
    public void notifyLanding(Campaign currentCampapign, RollingSession rollingSession) {
        // The click is delegated to the campaign's own presenter together with the rolling
        // session, so click handling varies per campaign type.
        currentCampapign.getCampaignPresenter().click(this, currentCampapign, rollingSession);
    }

    /**
     * The subclass is notified first. With reporting disabled only a toast appears; otherwise a
     * long snackbar with a feedback action is shown, unless this campaign was already reported.
     */
    @Override
    public void notifySlowLanding(final Campaign slowLandingCampaign) {
        if (baseLockerInterface != null) {
            baseLockerInterface.onSlowLanding();
        }
        if (!slowLandingReportEnabled) {
            Toast.makeText(this, R.string.buzzscreen_landing_timeout_warning, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!slowLandingReportedCampaigns.contains(slowLandingCampaign)) {
            slowLandingSnackbar = Snackbar.make(viewHelper.getRootView(), R.string.buzzscreen_landing_timeout_warning, Snackbar.LENGTH_LONG);
            slowLandingSnackbar.setAction(R.string.buzzscreen_landing_timeout_feedback_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before the report is sent, so the campaign is not offered again
                    // even if the report fails.
                    slowLandingReportedCampaigns.add(slowLandingCampaign);
                    ReportCampaignParams params = new ReportCampaignParams(
                            slowLandingCampaign.getId(), slowLandingCampaign.getName(),
                            slowLandingCampaign.isAd(), CampaignReporter.ReportReason.SLOW_LANDING.getValue(),
                            slowLandingCampaign.getAdReportData());
                    // The report is fire-and-forget: success does nothing and errors are only
                    // logged, while the confirmation snackbar appears regardless of the outcome.
                    reportCampaignUseCase.execute(params, slowLandingCampaign.getCreative().getExtraData()).subscribe(
                            new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    BuzzLog.e(TAG, throwable);
                                }
                            });
                    Snackbar.make(viewHelper.getRootView(), R.string.buzzscreen_feedback_has_been_sent, Snackbar.LENGTH_SHORT).show();
                    if (slowLandingSnackbar != null) {
                        slowLandingSnackbar.dismiss();
                    }
                }
            });
            slowLandingSnackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back pops fragments such as the tutorial or guide first; with an empty back stack the
        // view helper decides what back does.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            viewHelper.onBackPressed();
        }
    }

    /**
     * Managers, receivers and the view helper are built before super.onCreate, and the presenter
     * after it; the presenter then initialises the clock, event bus, timer and session, and the
     * overlay or battery banner is chosen last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BuzzScreenComponent buzzScreenComponent = BuzzLocker.getInstance().getBuzzScreenComponent();
        privacyManager = buzzScreenComponent.privacyManager();
        privacyPreferenceStore = buzzScreenComponent.privacyPreferenceStore();
        ActivationEventBus activationEventBus = buzzScreenComponent.activationEventBus();
        CampaignEventBus campaignEventBus = buzzScreenComponent.campaignEventBus();

        BuzzLocker.getInstance().cancelFullScreenNotification();
        BuzzLog.d(TAG, "onCreate() called");

        // Feed mode needs the feed enabled and no pending consent; for example, an enabled feed
        // that still requires consent falls back to the rolling pager.
        feedEnabled = BuzzScreen.getInstance().isFeedEnabled() && !privacyPreferenceStore.isConsentRequired();

        setupWindowFlags();

        handler = new Handler();
        closeSystemDialogsReceiver = new CloseSystemDialogsReceiver();
        userPresentReceiver = new UserPresentReceiver();
        networkManager = new NetworkManager(getApplicationContext());
        final ScreenManager screenManager = new ScreenManager(getApplicationContext());

        // When the timer expires it finishes through the presenter, and it treats the locker as
        // showing only while the activity is resumed.
        final ScreenTurnOffTimer screenTurnOffTimer = new ScreenTurnOffTimer(this, new Handler());
        screenTurnOffTimer.setInteractor(new ScreenTurnOffTimer.Interactor() {
            @Override
            public void finishLocker() {
                presenter.finishLocker();
            }

            @Override
            public boolean isShowing() {
                return resumed;
            }
        });

        final ActivationManager activationManager = new ActivationManager(screenTurnOffTimer);
        activationManager.setInteractor(new ActivationManager.Interactor() {
            @Override
            public void removeCampaign(long campaignId) {
                List<Campaign> campaigns = getCampaigns();
                presenter.removeCampaign(campaigns, campaignId);
            }
        });

        Handler slowLandingHandler = new Handler();

        LandingManager.SlowLandingTracker slowLandingTracker = new LandingManager.SlowLandingTracker(slowLandingHandler);
        LandingAction landingAction = new LandingAction(new LandingAction.LandingActionListener() {
            @Override
            public void onEarlyReturned(Map<String, Object> eventData) {
                presenter.onEarlyReturnedAfterLanding(eventData);
            }
        });

        KeyguardManager keyguardManager = new KeyguardManager(this);

        RewardInternalManager rewardInternalManager = BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager();

        PostRewardUseCase postRewardUseCase = BuzzLocker.getInstance().getLockScreenProvider().getPostRewardUseCase();
        PostRewardParamsBuilder postRewardBuilder = BuzzLocker.getInstance().getLockScreenProvider().getPostRewardBuilder();
        final RewardManager rewardManager = new RewardManager(this, networkManager, rewardInternalManager, postRewardUseCase, postRewardBuilder);
        final LandingManager landingManager = new LandingManager(this, landingAction, slowLandingTracker, keyguardManager);

        final UnlockManager unlockManager = new UnlockManager(keyguardManager, rewardInternalManager, BuzzLocker.getInstance().getLockScreenProvider().getUnlockRequestManager(), networkManager);
        unlockManager.setInteractor(new UnlockManager.Interactor() {
            @Override
            public void finishLocker() {
                presenter.finishLocker();
            }
        });

        rollingSessionManager = BuzzLocker.getInstance().getLockScreenProvider().getRollingSessionManager();
        initViewHelper(rollingSessionManager);

        LockerInteractiveGuidePreferenceHelper interactiveGuidePreferenceHelper = new LockerInteractiveGuidePreferenceHelper(BuzzScreen.getInstance().getPreferenceStore());
        interactiveGuideFactory = new InteractiveGuideFactory(interactiveGuidePreferenceHelper, unlockType(), getApplicationContext(), privacyPreferenceStore);

        reportCampaignUseCase = BuzzLocker.getInstance().getLockScreenProvider().getReportCampaignUsecase();

        fetchChannelsUseCase = BuzzLocker.getInstance().getLockScreenProvider().getFetchContentChannelsUseCase();

        // super.onCreate runs after setupWindowFlags, because requestWindowFeature must precede
        // content creation, and after the view helper exists for any content a subclass sets.
        super.onCreate(savedInstanceState);

        // Must follow the assignment of feedEnabled, because createPresenter reads it.
        presenter = createPresenter(screenTurnOffTimer, activationManager, landingManager, rewardManager, unlockManager, screenManager, campaignEventBus, activationEventBus);

        presenter.initClock();
        presenter.initEventBus();

        presenter.startScreenTurnOffTimer();

        viewHelper.setVerticalSwipeListener(new VerticalSwipeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                for (LockerActionListener lockerActionListener: lockerActionListeners) {
                    lockerActionListener.onPageSelected(pageIndex);
                }
            }
        });

        BuzzScreenApi.pullContentConfigsIfNecessary(this);

        presenter.refreshSession();

        // finish() only schedules the activity's end; the rest of onCreate still runs, so the
        // presenter and banners are still initialised.
        if (!BuzzLocker.getInstance().isRunning()) {
            BuzzLog.d(TAG, "finish - service is NOT running");
            finish();
        }

        OverlayPermissionPreferenceHelper overlayPermissionPreferenceHelper = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionPreferenceHelper();
        OverlayPermissionHelper overlayPermissionHelper = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionHelper();

        boolean needsOverlayPermission = overlayPermissionHelper.needOverlayPermission();
        // When the overlay permission is missing, a forced guide wins over the periodic banner;
        // the battery banner is considered only when that overlay branch is not taken, for example
        // when the permission is already granted.
        boolean overlayGuideEnabled = overlayPermissionPreferenceHelper.isGuideForced() || overlayPermissionPreferenceHelper.isGuidePeriodPassed();
        if (needsOverlayPermission && overlayGuideEnabled) {
            if (overlayPermissionPreferenceHelper.isGuideForced()) {
                // Only the manager is stored here; the guide dialog itself is posted from
                // onResume.
                overlayPermissionGuideManager = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionGuideManager();
            } else if (overlayPermissionPreferenceHelper.isGuidePeriodPassed()) {
                overlayPermissionBannerView = new OverlayPermissionBannerView(this,
                        new OverlayPermissionBannerPresenter(overlayPermissionHelper, overlayPermissionPreferenceHelper),
                        BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionSettingsMonitor());
            }
        } else if (isBatteryGuideEnabled()) {
            batteryBannerView = new BatteryBannerView(this, new BatteryBannerPresenter(BuzzScreen.getInstance().getPreferenceStore()));
        }
        BuzzLocker.getInstance().onShowLocker();
    }

    @Override
    protected void onDestroy() {
        // Cancels a delayed unregister left by onStop before unregistering both receivers
        // directly; unregister tolerates receivers that are not registered.
        handler.removeCallbacks(unregisterDialogReceiverTask);

        closeSystemDialogsReceiver.unregister();
        userPresentReceiver.unregister();

        // Managers and the timer are shut down before the view helper is destroyed, and the event
        // bus is released last, before super.onDestroy.
        presenter.getBuzzLockerManager().onDestroy();
        presenter.updateUnit();
        presenter.stopScreenTurnOffTimer();

        viewHelper.onDestroy();

        presenter.stopSlowLandingTracker();
        presenter.releaseEventBus();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Cancels the full-screen notification and forwards the new intent to the locker manager.
        BuzzLocker.getInstance().cancelFullScreenNotification();

        super.onNewIntent(intent);
        presenter.getBuzzLockerManager().onNewIntent(intent);
        // With home-button denial, any lock view is cleared; it is reattached only when security
        // is enabled.
        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().getBuzzLockView() != null) {
                BuzzScreen.getInstance().clearBuzzLockView();
            }
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                reattachBuzzLockView();
            }
        }
    }

    @Override
    protected void onPause() {
        // Clearing resumed first makes the turn-off timer's isShowing report false from here on;
        // the timer is then stopped and held off until onResume re-enables it.
        resumed = false;
        presenter.getBuzzLockerManager().onPause();
        presenter.setPreventScreenTurnOffTimer(true);
        presenter.stopScreenTurnOffTimer();

        viewHelper.onPause();

        presenter.stopClock();
        presenter.stopSlowLandingTracker();

        // The context menu and slow-landing snackbar are dismissed so they do not reappear over a
        // paused locker.
        closeContextMenuDialog();
        if (slowLandingSnackbar != null) {
            slowLandingSnackbar.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The helper finishes its view setup here, after subclasses have set their content in
        // onCreate.
        viewHelper.onPostCreate(savedInstanceState);

        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().getBuzzLockView() != null) {
                BuzzScreen.getInstance().clearBuzzLockView();
            }
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                reattachBuzzLockView();
            }
        }

        // The consent request starts here rather than in onCreate, once the content view exists.
        requestConsentIfNeeded();

        // The overlay banner takes precedence, and at most one banner was created in onCreate;
        // both attach to the publisher root view.
        if (overlayPermissionBannerView != null) {
            overlayPermissionBannerView.registerView((ViewGroup) viewHelper.getPublisherRootView());
        } else if (batteryBannerView != null) {
            batteryBannerView.registerView((ViewGroup) viewHelper.getPublisherRootView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The mirror of onPause: the timer is re-enabled and restarted before the clock and
        // manager resume.
        presenter.setPreventScreenTurnOffTimer(false);
        presenter.startScreenTurnOffTimer();

        presenter.startClock();
        presenter.getBuzzLockerManager().onResume();
        presenter.initRewardLimitIfNeeded();
        viewHelper.onResume();

        // Impressions, show callbacks, the security warning and the permission guides run only
        // while the screen is on, so resuming with the screen off does not count an impression.
        if (DeviceUtils.isScreenOn(this)) {
            presenter.stopLandingAction();
            presenter.onCurrentCampaignShow();
            presenter.impressCurrentCampaign();
            if (campaignShowListener != null) {
                campaignShowListener.onShow();
            }

            showSecurityWarningIfNeeded();

            // The forced overlay guide is shown only from API 23 (M) on, where a runtime overlay
            // permission exists.
            if (overlayPermissionGuideManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean overlayPermissionForced = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionPreferenceHelper().isGuideForced();
                // Posting even a 1 ms delay runs the guide after onResume returns, instead of
                // opening the dialog from inside it.
                handler.postDelayed(new OverlayGuideRunnable(this, overlayPermissionForced), 1);
            } else if (overlayPermissionBannerView != null) {
                overlayPermissionBannerView.resume();
            } else if (batteryBannerView != null) {
                batteryBannerView.resume();
            }
        }

        // Runs whether or not the screen is on; the in-progress flag stops a duplicate of the
        // request from onPostCreate.
        requestConsentIfNeeded();

        for (LockerActionListener lockerActionListener : lockerActionListeners) {
            lockerActionListener.onResume();
        }

        presenter.retryInitIfNeeded();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Campaigns are initialised on every start, not only once in onCreate.
        presenter.initCampaigns();

        // The receiver is always unregistered first, so it is registered again only under the
        // conditions below.
        closeSystemDialogsReceiver.unregister();
        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                EventBus.getDefault().post(new LockscreenStartedEvent());
            } else {
                // Cancels the delayed unregister from a recent onStop so it cannot remove the
                // receiver registered on the next line.
                handler.removeCallbacks(unregisterDialogReceiverTask);
                closeSystemDialogsReceiver.register();
            }
        }

    }

    @Override
    protected void onStop() {
        // With home-button denial but security off, the close-dialogs receiver stays registered
        // for 500 ms after stop; if onStart runs within that time it cancels the task and
        // registers again.
        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                EventBus.getDefault().post(new LockscreenStoppedEvent());
            } else {
                handler.postDelayed(unregisterDialogReceiverTask, 500);
            }
        }

        super.onStop();
    }

    protected abstract void onTimeUpdated(Calendar calendar);

    protected void onTutorialFinished() {
        // Persists that the tutorial was shown and tells the helper the overlay is gone; uses the
        // helper assigned in createPresenter.
        tutorialPreferenceHelper.setTutorialShown(true);
        viewHelper.onTutorialVisibilityChanged(false);
    }

    @Override
    public void onUserInteraction() {
        // Every touch or key event is reported to the presenter and marks the user active before
        // default handling.
        presenter.notifyUserInteraction();
        presenter.setUserStateActive();
        super.onUserInteraction();
    }

    @Override
    protected void onUserLeaveHint() {
        BuzzLog.d(TAG, "onUserLeaveHint");
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus, for example to a system dialog, also counts as user activity.
        if (!hasFocus) {
            presenter.setUserStateActive();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void openCardView(Campaign campaign) {
        onCardViewOpen(campaign);
    }

    protected void removeLockerActionListener(LockerActionListener lockerActionListener) {
        // Copy-on-write: a new set replaces the field, so a loop over the previous set is not
        // disturbed.
        Set<LockerActionListener> listeners = new HashSet<>(lockerActionListeners);
        listeners.remove(lockerActionListener);
        this.lockerActionListeners = listeners;
    }

    protected void setBaseLockerInterface(BaseLockerInterface baseLockerInterface) {
        this.baseLockerInterface = baseLockerInterface;
    }

    @Override
    public void setContentView(View view) {
        // The given view goes into the helper, and the activity's real content becomes the
        // helper's root view that wraps it.
        viewHelper.setContentView(view);
        setContentViewSafely(viewHelper.getRootView());
    }

    protected void setInteractiveGuideListener(LockerInteractiveGuideListener interactiveGuideListener) {
        this.interactiveGuideListener = interactiveGuideListener;
    }

    protected void setOnCampaignShowListener(OnCampaignShowListener campaignShowListener) {
        this.campaignShowListener = campaignShowListener;
    }

    @Deprecated
    protected void setOnScrollListener(OnScrollListener onScrollListener) {
        addOnScrollListener(onScrollListener);
    }

    protected void setOnTrackingListener(OnTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    protected void setPageIndicators(View previousNovelButton, View nextNovelButton) {
        viewHelper.setPageIndicators(previousNovelButton, nextNovelButton);
    }

    protected void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        viewHelper.setPageTransformer(pageTransformer);
    }

    protected void setSlowLandingReport(boolean slowLandingReportEnabled) {
        this.slowLandingReportEnabled = slowLandingReportEnabled;
    }

    @Override
    public void showContextMenuDialog(final Campaign campaign) {
        // Built on first use; later calls only update the campaign and show the same dialog.
        if (dialog == null) {
            dialog = new LockerContextMenuDialog(this, R.style.LockerContextMenuDialog);
            final CampaignFilter campaignFilter = new CampaignFilter(getApplicationContext());
            LockerContextMenuDialog.Interactor interactor = new LockerContextMenuDialog.Interactor() {
                @Override
                public void landing(String referrer, String preferredBrowser) {
                    presenter.landing(referrer, preferredBrowser);
                }

                @Override
                public boolean removeCampaignsWithChannel(long channelId) {
                    return presenter.removeCampaignsWithChannel(getCampaigns(), channelId);
                }

                @Override
                public void removeCurrentCampaign() {
                    presenter.removeCampaign(getCurrentCampaign());
                }
            };
            // A separate NetworkManager from the activity's field is created for the menu
            // presenter.
            NetworkManager networkManager = new NetworkManager(getApplicationContext());
            ChannelConfigManager channelConfigManager = new ChannelConfigManager(getApplicationContext());
            // This local shadows the presenter field; the interactor above still reaches the
            // activity's presenter because it is not declared in this block.
            LockerContextMenuPresenter presenter = new LockerContextMenuPresenter(dialog, campaignFilter, interactor,
                    networkManager, channelConfigManager, reportCampaignUseCase, fetchChannelsUseCase);
            dialog.setPresenter(presenter);
        }

        dialog.updateCampaign(campaign);
        dialog.show();
    }

    protected void showImageTutorial(final LockerTutorialPreferenceHelper preferenceHelper) {
        // The tutorial replaces whatever occupies the root view's own container id, unlike the
        // guide, which is added to getRootViewId().
        LockerTutorialFragment fragment = LockerTutorialFragment.newInstance(preferenceHelper.getTutorialImageResIds(), preferenceHelper.getTutorialButtonResId());
        fragment.setListener(new LockerTutorialFragment.Listener() {
            @Override
            public void onTutorialFinished() {
                CoreLockerActivity.this.onTutorialFinished();
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(viewHelper.getRootView().getId(), fragment);
        fragmentTransaction.commit();

        viewHelper.onTutorialVisibilityChanged(true);
    }

    /**
     * Returns without showing anything when the factory has no layout (id 0) or there is no
     * network. An existing fragment found by tag is reused; otherwise the configured provider's
     * fragment is created, or the default guide fragment.
     */
    protected void showInteractiveGuide(final LockerInteractiveGuidePreferenceHelper preferenceHelper) {
        int interactiveGuideViewResId = interactiveGuideFactory.getFragmentLayoutId();
        if (interactiveGuideViewResId == 0) {
            return;
        }

        if (!networkManager.isNetworkConnected()) {
            return;
        }

        // This local shadows the activity's presenter field for the rest of this method.
        BaseInteractiveGuideContract.Presenter presenter = interactiveGuideFactory.getPresenter();

        interactiveGuideView =
                (BaseLockerInteractiveGuideFragment) getSupportFragmentManager().findFragmentByTag("LockerInteractiveGuideFragment");

        if (interactiveGuideView == null) {
            if (BuzzScreen.getInstance().getInteractiveGuideConfig() != null && BuzzScreen.getInstance().getInteractiveGuideConfig().getViewProvider() != null) {
                interactiveGuideView = BuzzScreen.getInstance().getInteractiveGuideConfig().getViewProvider().newFragment();
            } else {
                interactiveGuideView = LockerInteractiveGuideFragment.newInstance(interactiveGuideViewResId, preferenceHelper.getLandingImageUrl(), preferenceHelper.getLandingImageResourceId());
            }
        }

        final LockerActionListener actionListener = new LockerActionListener() {
            @Override
            public void onLanding(boolean fromCardView) {
                if (interactiveGuideView != null) {
                    interactiveGuideView.onLanding(fromCardView);
                }
            }

            @Override
            public void onPageSelected(int pageIndex) {
                if (interactiveGuideView == null) {
                    return;
                }

                // Page 0 is the first screen and page 1 the content; other indices are ignored.
                switch (pageIndex) {
                    case 0:
                        // onFirstScreenSelected is called only once the fragment is attached to an
                        // activity.
                        if (interactiveGuideView.getActivity() != null) {
                            interactiveGuideView.onFirstScreenSelected();
                        }
                        break;
                    case 1:
                        interactiveGuideView.onContentSelected();
                        break;
                }
            }

            @Override
            public void onResume() {
                if (interactiveGuideView == null) {
                    return;
                }

                // On resume, the first-screen step is re-announced when the vertical pager is
                // still on item 0.
                View subView = viewHelper.getVerticalSwipeTargetView();
                if (subView instanceof VerticalViewPager) {
                    VerticalViewPager verticalViewPager = (VerticalViewPager) subView;
                    if (verticalViewPager.getCurrentItem() == 0 && interactiveGuideView.getActivity() != null) {
                        interactiveGuideView.onFirstScreenSelected();
                    }
                }
            }

            @Override
            public void onUnlock() {
                if (interactiveGuideView != null) {
                    interactiveGuideView.onUnlock();
                }
            }
        };

        // Guide progress is forwarded to whichever listener the subclass set at the time of the
        // event, or dropped when none is set.
        presenter.setListener(new LockerInteractiveGuideListener() {
            @Override
            public void onInteractiveGuideComplete() {
                if (CoreLockerActivity.this.interactiveGuideListener != null) {
                    CoreLockerActivity.this.interactiveGuideListener.onInteractiveGuideComplete();
                }
            }

            @Override
            public void onInteractiveGuideStepDone(int stepId) {
                if (CoreLockerActivity.this.interactiveGuideListener != null) {
                    CoreLockerActivity.this.interactiveGuideListener.onInteractiveGuideStepDone(stepId);
                }
            }
        });

        interactiveGuideView.setInteractor(new BaseInteractiveGuideContract.Interactor() {
            @Override
            public void attachToLockscreen(BaseInteractiveGuideContract.View targetView) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Re-adds the current guide fragment under its existing tag into the root view's
                // own container id.
                fragmentTransaction.add(CoreLockerActivity.this.viewHelper.getRootView().getId(), CoreLockerActivity.this.interactiveGuideView, CoreLockerActivity.this.interactiveGuideView.getTag());
                fragmentTransaction.commit();
            }

            @Override
            public void clearLockscreen() {
                CoreLockerActivity.this.clearStackedFragments();
            }

            @Override
            public void detachFromLockscreen(BaseInteractiveGuideContract.View targetView) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Removing the fragment, its action listener and the field together stops
                // landing() and unlock() from routing to a detached guide.
                fragmentTransaction.remove(CoreLockerActivity.this.interactiveGuideView);
                fragmentTransaction.commit();

                CoreLockerActivity.this.removeLockerActionListener(actionListener);

                CoreLockerActivity.this.interactiveGuideView = null;
            }

            @Override
            public void landing(String url) {
                final String landing = url;
                // The guide's URL opens with the current campaign's preferred browser.
                CoreLockerActivity.this.presenter.landing(landing, CoreLockerActivity.this.getCurrentCampaign().getPreferredBrowser());
            }

            @Override
            public void landingCurrentCampaign() {
                CoreLockerActivity.this.landing();
            }

            @Override
            public void prepareLockscreenForTutorial(TutorialStep step) {
                CoreLockerActivity.this.prepareTutorialStep(step);
            }

            @Override
            public void selectPage(int pageIndex) {
                View verticalSwipeTargetView = viewHelper.getVerticalSwipeTargetView();
                // Page selection works only when the swipe target is a VerticalViewPager;
                // otherwise the request is ignored.
                if ( verticalSwipeTargetView instanceof VerticalViewPager ) {
                    VerticalViewPager verticalViewPager = (VerticalViewPager) verticalSwipeTargetView;
                    verticalViewPager.setCurrentItem(pageIndex, true);
                }
            }

            @Override
            public void unlock() {
                CoreLockerActivity.this.unlock();
            }

            @Override
            public void unprepareLockscreenForTutorial(TutorialStep step) {
                CoreLockerActivity.this.unprepareTutorialStep(step);
            }
        });
        // Registered after the interactor is set, so page and resume events reach the guide from
        // now on.
        addLockerActionListener(actionListener);

        // A null activity means the fragment is not yet added; a reused fragment that is already
        // attached is not added again.
        if (interactiveGuideView.getActivity() == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(getRootViewId(), interactiveGuideView, "LockerInteractiveGuideFragment");
            fragmentTransaction.commit();
        }
    }

    protected void showLockerContextMenu() {
        presenter.requestContextMenu(getCurrentCampaign());
    }

    protected void showSecurityWarningIfNeeded() {
        // The flag is written before either condition is checked, so at most one warning is ever
        // attempted, even if neither case applies on that first call.
        boolean showSecurityWarningOnce = BuzzScreen.getInstance().getPreferenceStore().getBoolean(SECURITY_WARNING_SHOWN_KEY, false);

        if (!showSecurityWarningOnce) {
            BuzzScreen.getInstance().getPreferenceStore().putBoolean(SECURITY_WARNING_SHOWN_KEY, true);

            // Case one: security is enabled but no security type is set, so the action opens the
            // security settings.
            if (BuzzScreen.getInstance().isSecurityEnabled() &&
                    BuzzScreen.getInstance().getSecurityType() == BuzzScreen.SecurityType.NONE) {

                String message = getString(R.string.buzzscreen_security_banner_text);

                showSnackbar(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuzzScreen.getInstance().showSecuritySettingsActivity(getApplicationContext());
                    }
                });

            } else if (!BuzzScreen.getInstance().isSecurityEnabled() && needsOverlayPermissionOnApi25()) {

                String message = getString(R.string.buzzscreen_security_permission_banner_text,
                        AppUtils.getApplicationName(this));

                showSnackbar(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Case two, API 25 without overlay permission: the action opens the
                        // permission screen and starts monitoring the overlay setting.
                        Intent intent = OverlayPermission.createIntentToRequestOverlayPermission(getApplicationContext());
                        CoreLockerActivity.this.startActivity(intent);
                        OverlaySettingsMonitor.startOverlaySettingsMonitor(CoreLockerActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Shows a long snackbar lifted off the bottom: on a 2000 px tall screen the bottom margin is
     * 400 px, and 26 dp at density 2.0 gives 52 px side margins.
     */
    protected void showSnackbar(String message, View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();

        // Set bottom margin as 20% of screen height
        int marginBottom = (int) (DeviceUtils.getScreenSize(this).y * 0.20F);
        int marginLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        // The cast assumes the snackbar view sits in a FrameLayout parent.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams)snackbarView.getLayoutParams();

        params.setMargins (marginLeftRight, 0, marginLeftRight, marginBottom);

        snackbarView.setLayoutParams(params);

        TextView textView = snackbarView.findViewById(
                com.google.android.material.R.id.snackbar_text);

        // Up to five lines, so longer warnings are not cut to the default snackbar height.
        textView.setMaxLines(5);
        snackbarView.setBackgroundResource(R.drawable.bs_snackbar_background);

        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_green_light));
        snackbar.setAction(R.string.buzzscreen_security_banner_setting_button, onClickListener);

        snackbar.show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTutorial(TutorialType type) {
        // Each call builds fresh preference helpers; tutorial types other than these two are
        // ignored.
        switch (type) {
            case Interactive:
                showInteractiveGuide(new LockerInteractiveGuidePreferenceHelper(BuzzScreen.getInstance().getPreferenceStore()));
                break;
            case ImageTutorial:
                showImageTutorial(new LockerTutorialPreferenceHelper(BuzzScreen.getInstance().getPreferenceStore()));
                break;
        }
    }

    protected void showWeatherWidget(String widgetUrl, String preferredBrowser) {
        // The weather page is hosted in the same container used for the interactive guide.
        new WeatherNavigator(this, getRootViewId(), widgetUrl, preferredBrowser).navigate();
    }

    protected void onVideoAutoplay(AutoplayState autoplayState) {}

    protected void unlock() {
        // As with landing, an active guide may consume the unlock; otherwise the presenter unlocks
        // with the current listeners and campaign.
        if (interactiveGuideView == null ||
                !interactiveGuideView.tryConsumeUnlock()) {
            presenter.unlock(lockerActionListeners, getCurrentCampaign());
        }
    }

    protected abstract void onCurrentCampaignUpdated(Campaign currentCampaign);

    @Override
    public void updateTime(Calendar calendar) {
        onTimeUpdated(calendar);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's layout params are not applied; the helper
        // wraps the view.
        viewHelper.setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        setContentViewSafely(viewHelper.getRootView());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        viewHelper.setContentView(view, params);
        setContentViewSafely(viewHelper.getRootView());
    }

    protected boolean isBatteryGuideEnabled() {
        // Default is enabled; a subclass returns false to skip the battery banner when the overlay
        // banner is not shown.
        return true;
    }

    protected void prepareTutorialStep(TutorialStep tutorialStep) {}

    protected void unprepareTutorialStep(TutorialStep tutorialStep) {}

    protected abstract UnlockType unlockType();

    /**
     * Scroll callbacks passed through to the view helper by addOnScrollListener.
     */
    public interface OnScrollListener {
        void onPageScrollStateChanged(int state);
        void onSettled();
        void onTouchDown();
        void onTouchUp(boolean slidingAllowed);
    }

    /**
     * onImpression is called from notifyImpression with the current campaign.
     */
    public interface OnTrackingListener {
        void onClick(Campaign impression);
        void onImpression(Campaign impression);
    }

    protected interface OnCampaignShowListener {
        void onShow();
    }

    /**
     * Hooks invoked when the campaign list changes and when a landing is slow.
     */
    protected interface BaseLockerInterface {
        void onCampaignListChanged();
        void onSlowLanding();
    }

    /**
     * Posted by onStop and cancelled by onStart and onDestroy.
     */
    private Runnable unregisterDialogReceiverTask = new Runnable() {
        @Override
        public void run() {
            closeSystemDialogsReceiver.unregister();
        }
    };

    /**
     * Receives close-system-dialogs broadcasts so the lock view can be restored after home, recent
     * apps or the assistant.
     */
    class CloseSystemDialogsReceiver extends BroadcastReceiver {
        public void register() {
            // Unregistering first keeps the receiver from being registered twice.
            unregister();
            CoreLockerActivity.this.registerReceiver(this,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        public void unregister() {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, so unregister is safe to call at any time.
                CoreLockerActivity.this.unregisterReceiver(this);
            } catch (IllegalArgumentException ignore) {
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra picks the handler; a missing reason or any other value is
                // ignored.
                String reason = intent.getStringExtra("reason");
                if (reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    handleHomeKeyDialog();
                } else if (reason.equals("recentapps")) {
                    handleRecentAppsDialog();
                } else if (reason.equals("assist")) {  // When launching Standard Assistant
                    handleAssistDialog();
                }
            }
        }
    }

    /**
     * One-shot receiver that waits for the device to unlock before reattaching the lock view.
     */
    class UserPresentReceiver extends BroadcastReceiver {
        public void register() {
            unregister();
            CoreLockerActivity.this.registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }

        public void unregister() {
            try {
                CoreLockerActivity.this.unregisterReceiver(this);
            } catch (IllegalArgumentException ignore) {
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

                BuzzLog.d(TAG, "receiverUnlock onReceive");
                // Unregistering in onReceive means a single unlock triggers at most one reattach.
                unregister();
                reattachBuzzLockView();
            }
        }
    }
}
