/*
 * A lock-screen service that, once created, asks whether a privacy policy applies for the current
 * unit, unless the answer is already stored. It retries every 5 seconds while offline and every 60
 * seconds after a failed request, and a stored answer stops the loop. When the fetched answer
 * leaves consent not required, BuzzScreen is told that consent was obtained. The destroyed flag is
 * true until onCreate and again from onDestroy, and it keeps late callbacks and retries from
 * acting.
 */
package com.zenvitec.buzzscreen.sdk;

import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerService;

import javax.inject.Inject;

public class LockerService extends BuzzLockerService {
    /**
     * Static so it can be set before the service exists. It is read each time runInBackground is
     * called.
     */
    static boolean backgroundEnabled = false;

    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;
    @Inject
    PrivacyManager privacyManager;
    private Handler handler;
    private boolean destroyed = true;
    private final Runnable privacyCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkPrivacyPolicy();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before checkPrivacyPolicy, which uses both injected fields.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        destroyed = false;
        handler = new Handler(Looper.getMainLooper());
        checkPrivacyPolicy();
    }

    private void checkPrivacyPolicy() {
        if (destroyed) return;
        if (privacyPreferenceStore.containUsePrivacyPolicy()) return;

        if (DeviceUtils.isNetworkConnected(this)) {
            privacyManager.callPrivacyPolicy(this, BuzzScreen.getInstance().getUnitId(), new PrivacyManager.PrivacyPolicyResponseListener() {
                @Override
                public void onSuccess(boolean usePrivacyPolicy, PrivacyPolicyTranslation translation) {
                    // Stored even if the service was destroyed in the meantime, so a later
                    // creation skips the request.
                    privacyPreferenceStore.setUsePrivacyPolicy(usePrivacyPolicy);
                    if (!privacyPreferenceStore.isConsentRequired() && !destroyed) {
                        BuzzScreen.getInstance().onObtainConsent();
                    }
                }

                @Override
                public void onFail() {
                    BuzzLog.e("LockerService", "Cannot get privacy policy");
                    if (!destroyed) {
                        handler.postDelayed(privacyCheckRunnable, 60000);
                    }
                }
            });
        } else {
            if (!destroyed) {
                handler.postDelayed(privacyCheckRunnable, 5000);
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Removes a pending retry. A request already in flight is held back only by the destroyed
        // flag in its callbacks.
        handler.removeCallbacks(privacyCheckRunnable);
        super.onDestroy();
    }

    @Override
    protected boolean runInBackground() {
        return backgroundEnabled;
    }

    static int getNotificationId() {
        return 5001;
    }
}
