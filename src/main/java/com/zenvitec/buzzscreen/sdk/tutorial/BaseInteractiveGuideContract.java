package com.zenvitec.buzzscreen.sdk.tutorial;

public interface BaseInteractiveGuideContract {
    interface View {
        void showStep(int step);

        void goToContents();

        void goToFirstScreen();

        void showUnlockGuide();

        void hideUnlockGuide();

        void removeGuideView();
    }

    interface Presenter {
        void setView(View view);

        void setListener(LockerInteractiveGuideListener listener);

        InteractiveGuideAnimationType getHandAnimationType(int index);

        void fetchPromotion();

        void complete();

        void imageClicked();

        void nextButtonClicked();

        void closeButtonClicked();

        void onContentSelected();

        void onFirstScreenSelected();

        void onLanding(boolean fromCardView);

        boolean shouldConsumeLanding();

        void onLandingClosed();

        boolean shouldConsumeUnlock();

        void onUnlock();

        void recordStart();

        void showCurrentStep();

        void updateAndShowStep();
    }

    /** What the guide asks of the lock screen it sits on. */
    interface Interactor {
        void attachToLockscreen(View targetView);

        void clearLockscreen();

        void detachFromLockscreen(View targetView);

        void landing(String url);

        void landingCurrentCampaign();

        void prepareLockscreenForTutorial(TutorialStep step);

        void selectPage(int pageIndex);

        void unlock();

        void unprepareLockscreenForTutorial(TutorialStep step);
    }
}
