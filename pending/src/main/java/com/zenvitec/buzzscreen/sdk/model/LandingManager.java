/*
 * Coordinates a campaign landing from the lock screen: landing() passes the click to the
 * campaign's presenter together with the activity, which is held only weakly, then calls the
 * keyguard helper. A landing flag is raised when the slow-landing timer starts and lowered when
 * that timer fires or is stopped, and isLanding() reports it. SlowLandingTracker posts one delayed
 * task on the given Handler and reports the campaign if nothing stops it in time. The remaining
 * methods forward to LandingAction.
 */
package com.zenvitec.buzzscreen.sdk.model;

import android.app.Activity;
import android.os.Handler;

import com.zenvitec.locker.BuzzCampaign;
import com.zenvitec.locker.LandingAction;

import java.lang.ref.WeakReference;

public class LandingManager {
    /**
     * Weak so this manager does not keep a finished activity alive; the referent can become null,
     * which isLandingAvailable() checks.
     */
    private final WeakReference<Activity> activityRef;
    private final LandingAction landingAction;
    private final SlowLandingTracker slowLandingTracker;
    private final KeyguardManager keyguardManager;

    private boolean landing = false;

    public LandingManager(Activity activity, LandingAction landingAction, SlowLandingTracker slowLandingTracker, KeyguardManager keyguardManager) {
        this.activityRef = new WeakReference<>(activity);
        this.landingAction = landingAction;
        this.slowLandingTracker = slowLandingTracker;
        this.keyguardManager = keyguardManager;
    }

    public void landing(BuzzCampaign campaign) {
        // activityRef.get() yields null once the activity has been collected, so callers can test
        // isLandingAvailable() first.
        campaign.getCampaignPresenter().click(activityRef.get(), campaign);
        keyguardManager.tryDismissKeyguardForOreo();
    }

    public void startSlowLandingTracker(BuzzCampaign campaign, final SlowLandingListener listener) {
        landing = true;
        slowLandingTracker.start(campaign, new SlowLandingTracker.OnSlowLandingListener() {
            @Override
            public void onSlowLanding(BuzzCampaign campaign) {
                // The listener runs before the flag is cleared, so isLanding() still returns true
                // inside it.
                if (listener != null) {
                    listener.onSlowLanding(campaign);
                }

                landing = false;
            }
        });

    }

    public void stopSlowLandingTracker() {
        slowLandingTracker.stop();
        landing = false;
    }

    public boolean isLanding() {
        return landing;
    }

    public void resetLandingAction(BuzzCampaign campaign) {
        landingAction.reset(campaign);
    }

    public void startLandingAction() {
        landingAction.start();
    }

    public void stopLandingAction() {
        landingAction.stop();
    }

    public void updateEarlyReturnThreshold(long threshold) {
        landingAction.updateEarlyReturnThreshold(threshold);
    }

    public boolean isLandingAvailable() {
        return activityRef.get() != null;
    }

    public interface SlowLandingListener {
        void onSlowLanding(BuzzCampaign campaign);
    }

    public static class SlowLandingTracker {
        private Handler handler;
        private BuzzCampaign campaign;
        private OnSlowLandingListener listener;

        /**
         * Reads campaign and listener at run time, so it reports whatever the latest start()
         * stored.
         */
        private Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSlowLanding(campaign);
                }
            }
        };

        public SlowLandingTracker(Handler handler) {
            this.handler = handler;
        }

        public void start(BuzzCampaign campaign, OnSlowLandingListener listener) {
            // Cancels any pending timeout first, so a second start restarts the countdown: started
            // at 0 ms and again at 4000 ms, it fires once, at 10000 ms.
            stop();

            this.campaign = campaign;
            this.listener = listener;

            handler.postDelayed(timeoutTask, 6000);
        }

        public void stop() {
            handler.removeCallbacks(timeoutTask);
            campaign = null;
            listener = null;
        }

        public interface OnSlowLandingListener {
            void onSlowLanding(BuzzCampaign campaign);
        }
    }
}
