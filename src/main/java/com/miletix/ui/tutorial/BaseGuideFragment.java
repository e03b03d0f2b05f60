package com.miletix.ui.tutorial;

/**
 * The lock-screen guide as its hosts use it: skipping it dismisses it, its offerwall button opens
 * the offerwall.
 */
public class BaseGuideFragment extends LockscreenGuideFragment {

    public interface Listener {
        void onDismiss();

        void onOpenOfferwall();
    }

    public void setListener(final Listener listener) {
        setLockscreenGuideListener(new LockscreenGuideListener() {
            @Override
            public void onSkipButtonClicked() {
                listener.onDismiss();
            }

            @Override
            public void onOfferwallButtonClicked() {
                listener.onOpenOfferwall();
            }
        });
    }
}
