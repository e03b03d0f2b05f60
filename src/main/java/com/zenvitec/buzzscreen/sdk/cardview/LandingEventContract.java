package com.zenvitec.buzzscreen.sdk.cardview;

import com.zenvitec.buzzscreen.sdk.Campaign;

public interface LandingEventContract {
    interface View {
        void setRewardText(String rewardText);

        void checkRewardConditionFinished();

        void updateRewardProgress(long currentProgressTimeMillis, long landingPageDurationMillis);

        void showLandingRewardProgress();

        void showCta();

        void closeCardView(String eventName);

        void showLandingPageDurationNotPassedDialog(long currentProgressTimeMillis, long landingPageDurationMillis);
    }

    interface Presenter {
        void fireLandingRewardEvent(String url, Campaign campaign, long delayMillis);

        void startLandingEventTimer(String url, Campaign campaign);

        void pauseLandingEventTimer();

        void resumeLandingEventTimer();

        void stopLandingEventTimer();

        void onTryCloseCardView(String eventName);
    }
}
