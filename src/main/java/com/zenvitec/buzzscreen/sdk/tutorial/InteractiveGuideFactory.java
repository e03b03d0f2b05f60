package com.zenvitec.buzzscreen.sdk.tutorial;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.tutorial.navigationInteractiveGuide.NavigationInteractiveGuidePresenter;

import java.util.Arrays;

/**
 * Makes the interactive guide for a lock screen: its layout and one presenter shared by the
 * activity and the guide view. No guide while the privacy consent is still to be asked.
 */
public class InteractiveGuideFactory {
    private final LockerInteractiveGuidePreferenceHelper preferenceHelper;
    private final UnlockType unlockType;
    private final Context context;
    private final PrivacyPreferenceStore privacyPreferenceStore;
    private BaseInteractiveGuideContract.Presenter presenter;

    public InteractiveGuideFactory(LockerInteractiveGuidePreferenceHelper preferenceHelper, UnlockType unlockType,
                                   Context context, PrivacyPreferenceStore privacyPreferenceStore) {
        this.preferenceHelper = preferenceHelper;
        this.unlockType = unlockType;
        this.context = context;
        this.privacyPreferenceStore = privacyPreferenceStore;
    }

    /** 0 when no guide applies. */
    public int getFragmentLayoutId() {
        if (privacyPreferenceStore.isConsentRequired()) {
            return 0;
        }
        return R.layout.bs_fragment_locker_interactive_guide;
    }

    /** Steps: swipe up to the contents, down back, swipe left to land, right to unlock. */
    public BaseInteractiveGuideContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new NavigationInteractiveGuidePresenter(preferenceHelper, Arrays.asList(
                    InteractiveGuideAnimationType.SwipeUp, InteractiveGuideAnimationType.SwipeDown,
                    InteractiveGuideAnimationType.SwipeLeft, InteractiveGuideAnimationType.SwipeRight));
        }
        return presenter;
    }
}
