/*
 * Presenter for the lock screen that connects the view to the campaign locker manager and to the
 * landing, reward, unlock, clock, screen-timer and tutorial helpers. The constructor registers a
 * BuzzLocker lifecycle listener and installs a manager listener that forwards campaign-list,
 * current-campaign, impression and autoplay changes to the view. initEventBus adds activation and
 * campaign-pool subscriptions; releaseEventBus drops both those subscriptions and the lifecycle
 * listener. A campaign tap goes through startLandingProcess, which either opens a card view, lands
 * externally with tracking and a landing reward, or falls back to unlocking. Point results reach
 * the optional onPointListener.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.LockerActionListener;
import com.zenvitec.buzzscreen.sdk.LockerClock;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ResponseListener;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.BaseLockerContract;
import com.zenvitec.buzzscreen.sdk.model.UnlockManager;
import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus;
import com.zenvitec.buzzscreen.sdk.model.eventbus.CampaignEventBus;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialType;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.LockerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
public class BaseLockerPresenter implements BaseLockerContract.Presenter {
    /**
     * Source of the campaign list and current campaign; initLockerManager gives it the listener
     * that feeds the view.
     */
    private BuzzLockerManager<Campaign> buzzLockerManager;
    private final LandingManager landingManager;
    private final LockerClock lockerClock;
    private final ActivationEventBus activationEventBus;
    private CampaignEventBus campaignEventBus;
    private boolean firstCampaignOnly;
    /**
     * Holds the subscriptions made in initEventBus; once releaseEventBus disposes it, anything
     * added later is disposed at once, so the presenter cannot resubscribe.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private final BaseLockerContract.View view;
    private final RewardManager rewardManager;
    private final ScreenTurnOffTimer screenTurnOffTimer;
    private final ScreenManager screenManager;
    private AdvertisingIdManager advertisingIdManager;
    private final UnlockManager unlockManager;
    private final LockerInteractiveGuidePreferenceHelper interactiveGuidePreferenceHelper;
    private final LockerTutorialPreferenceHelper tutorialPreferenceHelper;
    /**
     * May be null; every use checks for null before reporting points.
     */
    private final BuzzScreen.OnPointListener onPointListener;
    private final RewardInternalManager rewardInternalManager;

    public BaseLockerPresenter(BuzzLockerManager<Campaign> buzzLockerManager,
                           BaseLockerContract.View view,
                           LockerClock lockerClock,
                           ActivationEventBus activationEventBus,
                           boolean firstCampaignOnly,
                           CampaignEventBus campaignEventBus,
                           AdvertisingIdManager advertisingIdManager,
                           BuzzScreen.OnPointListener onPointListener,
                           LandingManager landingManager,
                           RewardManager rewardManager,
                           ScreenTurnOffTimer screenTurnOffTimer,
                           ScreenManager screenManager,
                           UnlockManager unlockManager,
                           LockerInteractiveGuidePreferenceHelper interactiveGuidePreferenceHelper,
                           LockerTutorialPreferenceHelper tutorialPreferenceHelper,
                           RewardInternalManager rewardInternalManager) {
        this.buzzLockerManager = buzzLockerManager;
        this.view = view;
        this.lockerClock = lockerClock;
        this.activationEventBus = activationEventBus;
        this.firstCampaignOnly = firstCampaignOnly;
        this.campaignEventBus = campaignEventBus;
        this.advertisingIdManager = advertisingIdManager;
        this.onPointListener = onPointListener;
        this.landingManager = landingManager;
        this.rewardManager = rewardManager;
        this.screenTurnOffTimer = screenTurnOffTimer;
        this.screenManager = screenManager;
        this.unlockManager = unlockManager;
        this.interactiveGuidePreferenceHelper = interactiveGuidePreferenceHelper;
        this.tutorialPreferenceHelper = tutorialPreferenceHelper;
        this.rewardInternalManager = rewardInternalManager;

        // The lifeCycleListener field initializer has already run before this body, so a non-null
        // listener is registered here.
        BuzzLocker.getInstance().addLifeCycleListener(lifeCycleListener);
        initLockerManager();
    }

    private void initLockerManager() {
        LockerManager.OnManagerListener listener = new LockerManager.OnManagerListener() {

            @Override
            public void onCampaignListChanged(boolean firstCampaignUpdated) {
                BaseLockerPresenter.this.view.notifyCampaignListChanged(firstCampaignUpdated);
            }

            @Override
            public void onCurrentCampaignChanged(Campaign campaign, boolean firstCampaignUpdated) {
                // Only a change of the first campaign resets landing state: the slow-landing
                // tracker from the previous campaign is stopped and the landing action is reset
                // for the new one.
                if (firstCampaignUpdated) {
                    stopSlowLandingTracker();

                    resetLandingAction(campaign);
                    // Show and impression are recorded only while the screen is on and the locker
                    // is showing; otherwise the view still gets the update below but no impression
                    // is made.
                    if (screenManager.isScreenOn() && buzzLockerManager.isShowing()) {
                        onCurrentCampaignShow();
                        impress(campaign);
                        view.notifyCampaignShowListener();
                    }
                }
                // Sent for both values of firstCampaignUpdated, after any show and impression
                // above.
                BaseLockerPresenter.this.view.notifyCurrentCampaignUpdated(campaign, firstCampaignUpdated);
            }

            @Override
            public void onImpression(Campaign campaign) {
                BuzzLog.d(BaseLockerPresenter.class.getSimpleName(), String.format("onImpression %s", campaign.getName()));
                // The view is given the campaign's impression URLs to call, then told about the
                // impression itself.
                BaseLockerPresenter.this.view.notifyCallTrackingUrls(campaign.getImpressionUrls());
                BaseLockerPresenter.this.view.notifyImpression(campaign);
            }

            @Override
            public void onAutoplayStateChanged(AutoplayState autoplayState) {
                BaseLockerPresenter.this.view.notifyAutoplayStateChanged(autoplayState);
            }
        };
        buzzLockerManager.setListener(listener);
        buzzLockerManager.setFirstCampaignOnly(firstCampaignOnly);
    }

    private void proceedLandingReward(final Campaign campaign) {
        rewardManager.proceedLandingReward(campaign, new BuzzLockerManager.OnPointListener() {
            @Override
            public void onError() {
                if (onPointListener != null) {
                    onPointListener.onFail(BuzzScreen.PointType.LANDING);
                }
            }

            @Override
            public void onReceived(int totalPoint) {
                if (onPointListener != null) {
                    onPointListener.onSuccess(BuzzScreen.PointType.LANDING, totalPoint);
                }
                // After landing points arrive, the current-campaign change is replayed with false.
                // The view then refreshes the campaign without the first-campaign branch redoing
                // the landing reset, show or impression.
                buzzLockerManager.getListener().onCurrentCampaignChanged(campaign, false);
            }
        });
    }

    /**
     * Each time the screen turns on, the user is marked inactive and the screen turn-off timer is
     * started again.
     */
    private BuzzLocker.LifeCycleListener lifeCycleListener = new BuzzLocker.LifeCycleListener() {
        @Override
        public void onScreenOn() {
            super.onScreenOn();
            BuzzLog.d(BaseLockerPresenter.class.getSimpleName(),"onScreenOn() called");
            screenTurnOffTimer.setUserStateInActive();
            startScreenTurnOffTimer();
        }
    };

    private void loadAdvertisingInfo() {
        // Passes null as the callback, so nothing here waits on or reacts to the loaded
        // information.
        advertisingIdManager.loadInfo(null);
    }

    @Override
    public void enableCampaigns(boolean enabled) {
        buzzLockerManager.enableCampaigns(enabled);
    }

    @Override
    public void finishLocker() {
        view.finishActivity();
        buzzLockerManager.finishLocker();
    }

    @Override
    public LockerManager<Campaign> getBuzzLockerManager() {
        return buzzLockerManager;
    }

    @Override
    public String getLandingUrlForCardView(Campaign campaign, RollingSession rollingSession) {
        // Surrounding whitespace is trimmed off the creative's click URL before the helper builds
        // the reward-free URL for the card view.
        return DirectClickHelper.getClickUrlWithoutReward(campaign.getCreative().getClickUrl().trim(), campaign, rollingSession);
    }

    @Override
    public void handleLandingEvent(Set<LockerActionListener> allActionListener, Campaign campaign, CoreLockerActivity.OnTrackingListener onTrackingListener, boolean isCardView) {
        // Reports a landing in a fixed order: tracking listener click, event tracker, click
        // beacons, then every action listener.
        BuzzLog.d(BaseLockerPresenter.class.getSimpleName(),"handleLandingEvent");
        if (onTrackingListener != null) {
            onTrackingListener.onClick(campaign);
        }

        // The event label joins the creative kind and the surface: an ad opened in a card view is
        // tracked as ad_cardview, and a content campaign opened on the web as content_web.
        final String creativityType = campaign.isAd() ? "ad" : "content";
        Map<String, Object> data = new HashMap<>();
        data.put("campaign_id", campaign.getId());

        if (isCardView) {
            LockerEventTracker.trackEvent(EventType.LANDING, creativityType + "_cardview", data);
        } else {
            LockerEventTracker.trackEvent(EventType.LANDING, creativityType + "_web", data);
        }

        view.notifyCallTrackingUrls(campaign.getClickBeacons());

        for (LockerActionListener l: allActionListener) {
            l.onLanding(isCardView);
        }
    }

    @Override
    public void impress(Campaign campaign) {
        if (campaign == null) {
            BuzzLog.e(BaseLockerPresenter.class.getSimpleName(), "impress failure: campaign is null");
        }
        buzzLockerManager.impression(campaign);
    }

    @Override
    public void impressCurrentCampaign() {
        impress(buzzLockerManager.getCurrentCampaign());
    }

    @Override
    public void initCampaigns() {
        // Loads campaigns only when the manager has none, so repeated calls after the first load
        // do nothing.
        if (buzzLockerManager.isCampaignsEmpty()) {
            buzzLockerManager.updateCampaigns();
        }
    }

    @Override
    public void initClock() {
        // Only wires the time callback; startClock and stopClock resume and pause the clock.
        lockerClock.setOnTimeChangeListener(new LockerClock.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Calendar calendar) {
                view.updateTime(calendar);
            }
        });
    }

    @Override
    public void initEventBus() {
        // Only deactivation acts on the view, by finishing it; activation is ignored.
        Disposable activationRegisterDisposable = this.activationEventBus.register(new BuzzScreen.OnActivationListener() {
            @Override
            public void onActivated() {
            }

            @Override
            public void onDeactivated() {
                view.finishView();
            }
        });

        Disposable campaignRegisterDisposable = this.campaignEventBus.register(new CampaignEventBus.CampaignEventListener() {
            @Override
            public void onCampaignPoolChanged(ArrayList<Long> campaignIdList) {
                buzzLockerManager.onCampaignPoolChanged(campaignIdList);
            }

            @Override
            public void onUpdateCampaignPoint(long campaignId) {
                // Point updates for other campaigns are ignored: with current campaign 42, an
                // event for 42 refreshes its points and one for 7 does nothing.
                if (campaignId == buzzLockerManager.getCurrentCampaign().getId()) {
                    buzzLockerManager.updateCurrentCampaignPoints();
                }
            }
        });

        // Kept so releaseEventBus can end both subscriptions together.
        disposables.add(activationRegisterDisposable);
        disposables.add(campaignRegisterDisposable);
    }

    @Override
    public void initRewardLimitIfNeeded() {
        // When the reward manager signals a base-point update, the current campaign's points are
        // refreshed through the manager.
        rewardInternalManager.initRewardLimitIfNeeded(new RewardInternalManager.OnUpdatePointsListener() {
            @Override
            public void onUpdateCurrentCampaignBasePoint() {
                buzzLockerManager.updateCurrentCampaignPoints();
            }
        });
    }

    @Override
    public void landing(String clickUrl, String customParam) {
        BuzzLocker.getInstance().landingToExternal(clickUrl, customParam);
    }

    @Override
    public void notifyUserInteraction() {
        buzzLockerManager.setUserInteractedTrue();
    }

    @Override
    public void onConsentResult(PrivacyManager.ObtainState state) {
        switch (state) {
            // DISPENSABLE and CONSENT share one path: campaigns are enabled and consent is
            // recorded before this view is finished and the lock screen shown again.
            case DISPENSABLE:
            case CONSENT:
                enableCampaigns(true);
                BuzzScreen.getInstance().onObtainConsent();
                view.finishView();
                BuzzScreen.getInstance().showLockScreen();
                break;
            case DISSENT:
                // On dissent the locker stays active only if deactivation is prevented, with
                // campaigns disabled and updated for the dissent case; otherwise BuzzScreen is
                // deactivated.
                if (BuzzScreen.getInstance().isPreventDeactivating()) {
                    enableCampaigns(false);
                    buzzLockerManager.updateCampaignsOnDissent();
                } else {
                    BuzzScreen.getInstance().deactivate();
                }
                break;
            case NETWORK_ERROR:
                // A network error only shows a retry toast; any other state does nothing.
                view.showToast(R.string.buzzscreen_network_error_retry);
                break;
        }
    }

    @Override
    public void onCurrentCampaignShow() {
        Campaign campaign = buzzLockerManager.getCurrentCampaign();
        buzzLockerManager.showCampaign(campaign);
    }

    @Override
    public void onEarlyReturnedAfterLanding(Map<String, Object> data) {
        LockerEventTracker.trackEvent(EventType.EARLY_RETURN, "early_return_by_threshold", data);
    }

    @Override
    public void refreshSession() {
        // Advertising info is requested first, then retryInitIfNeeded decides whether init must
        // run again.
        loadAdvertisingInfo();
        retryInitIfNeeded();
    }

    @Override
    public void releaseEventBus() {
        // Call once when the view goes away; see the disposables field for why initEventBus cannot
        // be used again after this.
        disposables.dispose();
        BuzzLocker.getInstance().removeLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void removeCampaign() {
        buzzLockerManager.removeCurrentCampaign();
    }

    @Override
    public boolean removeCampaignsWithChannel(List<Campaign> list, long channelId) {
        return buzzLockerManager.removeCampaignsWithChannel(channelId);
    }

    @Override
    public void requestContextMenu(Campaign campaign) {
        view.showContextMenuDialog(campaign);
    }

    @Override
    public void resetLandingAction(Campaign campaign) {
        landingManager.resetLandingAction(campaign);
    }

    @Override
    public void retryInitIfNeeded() {
        // Init runs when the user device id is still 0 or BuzzScreen reports that an update needs
        // init; both callbacks are empty, so the result is not acted on here.
        if (BuzzScreen.getInstance().getUserProfile().getUserDeviceId() == 0
                || BuzzScreen.getInstance().needInitForUpdate()) {
            BuzzScreen.getInstance().callInit(new ResponseListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public void setPreventScreenTurnOffTimer(boolean preventTurnOff) {
        screenTurnOffTimer.setPreventTurnOff(preventTurnOff);
    }

    @Override
    public void setUserStateActive() {
        screenTurnOffTimer.setUserStateActive();
    }

    @Override
    public void startClock() {
        lockerClock.resume();
    }

    @Override
    public void startLandingProcess(final Set<LockerActionListener> allActionListener, final CoreLockerActivity.OnTrackingListener onTrackingListener, final boolean isCardView, final Campaign campaign, final RollingSession rollingSession) {
        // Landing requires campaigns to be loaded, CompositeDisposable non-null campaign whose presenter accepts
        // clicks, and landing to be available. Otherwise the tap falls back to a plain unlock.
        if (!buzzLockerManager.isEmpty() && campaign != null && campaign.getCampaignPresenter().canHandleClick() && landingManager.isLandingAvailable()) {
            // The slow-landing tracker starts before the landing action and passes whichever
            // campaign it flags as slow on to the view.
            landingManager.startSlowLandingTracker(campaign, new LandingManager.SlowLandingListener() {
                @Override
                public void onSlowLanding(Campaign slowLandingCampaign) {
                    view.notifySlowLanding(slowLandingCampaign);
                }
            });
            landingManager.startLandingAction();
            BuzzLog.d(BaseLockerPresenter.class.getSimpleName(), String.format("startLandingProcess. campaign : %s", campaign.getName()));
            // The card view branch opens the card and stops the tracker at once, and records no
            // landing event or reward here.
            if (isCardView) {
                view.openCardView(campaign);
                landingManager.stopSlowLandingTracker();
            } else {
                landingManager.landing(rollingSession, new LandingManager.OnLandingListener() {
                    @Override
                    public void onLanding(RollingSession rollingSession) {
                        view.notifyLanding(campaign, rollingSession);
                    }
                });
                // Tracking and the reward request run right after landing is requested, not from
                // the onLanding callback.
                handleLandingEvent(allActionListener, campaign, onTrackingListener, isCardView);
                proceedLandingReward(campaign);
            }
        } else {
            // The fallback unlock has no point callback, so onPointListener hears nothing;
            // campaign may be null here, which the log shows as an empty name.
            unlockManager.unlock(campaign);
            BuzzLog.e(BaseLockerPresenter.class.getSimpleName(), String.format("startLandingProcess failure. campaign : %s", (campaign != null) ? campaign.getName() : ""));
        }
    }

    @Override
    public void startScreenTurnOffTimer() {
        // Does nothing while the screen is off, so the timer is only started with the screen on
        // and the user marked inactive.
        if (screenManager.isScreenOn()) {
            screenTurnOffTimer.setUserStateInActive();
            screenTurnOffTimer.start();
        }
    }

    @Override
    public void stopClock() {
        lockerClock.pause();
    }

    @Override
    public void stopLandingAction() {
        landingManager.stopLandingAction();
    }

    @Override
    public void stopScreenTurnOffTimer() {
        screenTurnOffTimer.stop();
    }

    @Override
    public void stopSlowLandingTracker() {
        landingManager.stopSlowLandingTracker();
    }

    @Override
    public void tryTutorialOrInteractiveGuide() {
        // With zero or one campaign no tutorial is offered; for example, a list of one returns
        // here.
        if (buzzLockerManager.getCampaigns().size() <= 1) {
            return;
        }

        // The image tutorial wins while it is in use and not yet shown. Only otherwise is the
        // interactive guide offered, and then only if it is enabled, not completed and not
        // expired.
        if (tutorialPreferenceHelper.isUseTutorial() && !tutorialPreferenceHelper.isTutorialShown()) {
            view.showTutorial(TutorialType.ImageTutorial);
        } else {
            if (interactiveGuidePreferenceHelper.isEnabled()) {
                if (!interactiveGuidePreferenceHelper.isCompleted() && !interactiveGuidePreferenceHelper.isExpired()) {
                    view.showTutorial(TutorialType.Interactive);
                }
            }
        }
    }

    @Override
    public void unlock(Set<LockerActionListener> allActionListener, Campaign campaign) {
        // With a point listener the unlock reports UNLOCK points as success or failure; without
        // one it unlocks with no callback.
        if (onPointListener != null) {
            unlockManager.unlock(campaign, new BuzzLockerManager.OnPointListener() {
                @Override
                public void onError() {
                    onPointListener.onFail(BuzzScreen.PointType.UNLOCK);
                }

                @Override
                public void onReceived(int totalPoint) {
                    onPointListener.onSuccess(BuzzScreen.PointType.UNLOCK, totalPoint);
                }
            });
        } else {
            unlockManager.unlock(campaign);
        }

        // Action listeners are told right away, without waiting for the point result.
        for (LockerActionListener l : allActionListener) {
            l.onUnlock();
        }
    }

    @Override
    public void removeCampaign(List<Campaign> campaigns, long campaignId) {
        buzzLockerManager.removeCampaign(campaignId);
    }

    @Override
    public void removeCampaign(Campaign campaign) {
        // Delegates by id, passing null for the list.
        removeCampaign(null, campaign.getId());
    }

    @Override
    public void updateUnit() {}
}
