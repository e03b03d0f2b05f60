package com.zenvitec.buzzscreen.sdk.model.landing;

import android.app.Activity;
import android.os.Handler;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.locker.LandingAction;

import java.lang.ref.WeakReference;

public class LandingManager {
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

    /** The listener opens the campaign's page; the keyguard is then asked to go away. */
    public void landing(RollingSession rollingSession, OnLandingListener listener) {
        if (listener != null) {
            listener.onLanding(rollingSession);
        }
        keyguardManager.tryDismissKeyguardForOreo();
    }

    public void startSlowLandingTracker(Campaign campaign, final SlowLandingListener listener) {
        landing = true;
        slowLandingTracker.start(campaign, new SlowLandingTracker.OnSlowLandingListener() {
            @Override
            public void onSlowLanding(Campaign campaign) {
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

    public void resetLandingAction(Campaign campaign) {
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

    public interface OnLandingListener {
        void onLanding(RollingSession rollingSession);
    }

    public interface SlowLandingListener {
        void onSlowLanding(Campaign campaign);
    }

    /** Reports a landing as slow when the locker is still shown 6 s after it started. */
    public static class SlowLandingTracker {
        private Handler handler;
        private Campaign campaign;
        private OnSlowLandingListener listener;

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

        public void start(Campaign campaign, OnSlowLandingListener listener) {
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
            void onSlowLanding(Campaign campaign);
        }
    }
}
