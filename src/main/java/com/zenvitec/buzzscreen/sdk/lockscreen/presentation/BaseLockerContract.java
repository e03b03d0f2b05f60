/*
 * Defines a pair of nested interfaces for the lock screen: View and Presenter. They share no state
 * and have no implementation here. The signatures fix only what data crosses between the two
 * sides, such as Campaign, RollingSession, sets of LockerActionListener and tracking listeners.
 * Every behaviour, order of calls and threading choice is left to implementers.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity;
import com.zenvitec.buzzscreen.sdk.LockerActionListener;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialType;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.LockerManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BaseLockerContract {
    /**
     * Every View method returns void, so an implementation reports nothing back to its caller
     * through this interface.
     */
    interface View {
        void finishActivity();

        void finishView();

        /**
         * Takes an int identifier for the message rather than the message text.
         */
        void showToast(int messageId);

        void notifyCampaignShowListener();

        void notifyCallTrackingUrls(List<String> trackingUrls);

        void updateTime(Calendar calendar);

        /**
         * The boolean lets an implementation tell changes caused by user interaction apart from
         * other changes.
         */
        void notifyCurrentCampaignUpdated(Campaign campaign, boolean fromUserInteraction);

        void notifySlowLanding(Campaign campaign);

        void notifyLanding(Campaign campaign, RollingSession session);

        void showContextMenuDialog(Campaign campaign);

        void closeContextMenuDialog();

        void notifyImpression(Campaign campaign);

        void showTutorial(TutorialType tutorialType);

        void notifyAutoplayStateChanged(AutoplayState state);

        void openCardView(Campaign campaign);

        /**
         * Only a boolean crosses, so the View learns whether any campaign exists, not which ones.
         */
        void notifyCampaignListChanged(boolean isCampaignExists);
    }

    /**
     * Unlike View, three members here return values: removeCampaignsWithChannel,
     * getLandingUrlForCardView and getBuzzLockerManager.
     */
    interface Presenter {
        void stopSlowLandingTracker();

        /**
         * removeCampaign is overloaded three ways: with no argument, with one campaign, or with a
         * list paired with a channel id. removeCampaignsWithChannel takes that same pair but also
         * returns a boolean.
         */
        void removeCampaign();

        void removeCampaign(Campaign campaign);

        void removeCampaign(List<Campaign> campaigns, long channelId);

        boolean removeCampaignsWithChannel(List<Campaign> campaigns, long channelId);

        void initCampaigns();

        void refreshSession();

        void enableCampaigns(boolean isEnabled);

        void setUserStateActive();

        void impress(Campaign campaign);

        void tryTutorialOrInteractiveGuide();

        void onCurrentCampaignShow();

        void initRewardLimitIfNeeded();

        void stopLandingAction();

        void onEarlyReturnedAfterLanding(Map<String, Object> eventData);

        /**
         * The final modifiers on interface parameters do not bind implementations, which may drop
         * them.
         */
        void unlock(final Set<LockerActionListener> actionListeners, final Campaign campaign);

        /**
         * The async flag is left to the implementation to honour; the interface fixes no
         * threading.
         */
        void handleLandingEvent(final Set<LockerActionListener> actionListeners,
                                Campaign clickedCampaign,
                                CoreLockerActivity.OnTrackingListener onTrackingListener,
                                boolean async);

        void updateUnit();

        /**
         * Clock handling is split into init, start and stop, but nothing here enforces that order.
         * Implementations must cope with start or stop arriving out of sequence.
         */
        void initClock();

        void startClock();

        void stopClock();

        String getLandingUrlForCardView(Campaign campaign, RollingSession session);

        void requestContextMenu(Campaign campaign);

        /**
         * Unlike handleLandingEvent, this takes the campaign and the session explicitly, plus
         * whether the landing came from autoplay.
         */
        void startLandingProcess(final Set<LockerActionListener> actionListeners,
                                 final CoreLockerActivity.OnTrackingListener onTrackingListener,
                                 boolean isFromAutoplay,
                                 final Campaign currentCampaign,
                                 final RollingSession session);

        /**
         * initEventBus and releaseEventBus form a pair; nothing in the contract prevents a double
         * init or a double release.
         */
        void initEventBus();

        void releaseEventBus();

        void stopScreenTurnOffTimer();

        void setPreventScreenTurnOffTimer(boolean preventScreenTurnOff);

        void startScreenTurnOffTimer();

        void onConsentResult(PrivacyManager.ObtainState consentObtainState);

        void retryInitIfNeeded();

        /**
         * Exposes the underlying LockerManager, typed to Campaign, to callers of the presenter.
         */
        LockerManager<Campaign> getBuzzLockerManager();

        void resetLandingAction(Campaign currentCampaign);

        void notifyUserInteraction();

        void impressCurrentCampaign();

        void finishLocker();

        void landing(String landingType, String landingUrl);
    }
}
