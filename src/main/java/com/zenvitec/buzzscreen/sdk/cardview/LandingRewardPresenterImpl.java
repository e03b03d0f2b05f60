package com.zenvitec.buzzscreen.sdk.cardview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.event.RewardEventManager;

/**
 * The card view's landing reward. A timed landing counts the time the page stays open (paused
 * while the card view is paused); once the campaign's landing_page_duration (seconds) has passed
 * the reward is asked for. Closing earlier asks the user whether to leave without the reward.
 */
public class LandingRewardPresenterImpl implements LandingEventContract.Presenter {
    private static final long TICK_MILLIS = 100;

    private final LandingEventContract.View view;
    private final RewardEventManager rewardEventManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Campaign campaign;
    private long durationMillis;
    private long elapsedMillis;
    private long resumedAt = -1;
    private boolean timerStarted;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = currentElapsed();
            view.updateRewardProgress(elapsed, durationMillis);
            if (elapsed >= durationMillis) {
                timerStarted = false;
                resumedAt = -1;
                rewardEventManager.requestLandingReward(campaign);
                view.checkRewardConditionFinished();
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public LandingRewardPresenterImpl(LandingEventContract.View view, RewardEventManager rewardEventManager) {
        this.view = view;
        this.rewardEventManager = rewardEventManager;
    }

    private long currentElapsed() {
        return elapsedMillis + (resumedAt < 0 ? 0 : SystemClock.elapsedRealtime() - resumedAt);
    }

    @Override
    public void fireLandingRewardEvent(String url, Campaign campaign, long delayMillis) {
        view.setRewardText("+" + campaign.getLandingPointsWithoutActionPoints());
        view.showCta();
        rewardEventManager.requestLandingReward(campaign);
    }

    @Override
    public void startLandingEventTimer(String url, Campaign campaign) {
        stopLandingEventTimer();
        this.campaign = campaign;
        this.durationMillis = campaign.getLandingPageDuration() * 1000L;
        timerStarted = true;
        view.setRewardText("+" + campaign.getLandingPointsWithoutActionPoints());
        view.showLandingRewardProgress();
        resumeLandingEventTimer();
    }

    @Override
    public void pauseLandingEventTimer() {
        if (resumedAt >= 0) {
            elapsedMillis = currentElapsed();
            resumedAt = -1;
        }
        handler.removeCallbacks(tick);
    }

    @Override
    public void resumeLandingEventTimer() {
        if (!timerStarted || resumedAt >= 0) {
            return;
        }
        resumedAt = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    @Override
    public void stopLandingEventTimer() {
        handler.removeCallbacks(tick);
        timerStarted = false;
        elapsedMillis = 0;
        resumedAt = -1;
    }

    @Override
    public void onTryCloseCardView(String eventName) {
        if (timerStarted) {
            pauseLandingEventTimer();
            view.showLandingPageDurationNotPassedDialog(elapsedMillis, durationMillis);
        } else {
            view.closeCardView(eventName);
        }
    }
}
