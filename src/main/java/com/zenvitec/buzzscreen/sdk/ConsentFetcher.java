package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation;

/**
 * Asks the server (policies/privacy, through the SDK's PrivacyManager) whether the privacy policy
 * needs consent here, with the consent dialog's texts in the device language.
 */
final class ConsentFetcher {
    interface ConsentFetchListener {
        void onFetched(boolean policyUsed, String consentTitle, String consentContent, String buttonText);

        void onFailed();
    }

    private ConsentFetcher() {
    }

    static void fetch(Context context, final ConsentFetchListener listener) {
        BuzzScreen screen = BuzzScreen.getInstance();
        screen.getPrivacyManager().callPrivacyPolicy(context, screen.getUnitId(), new PrivacyManager.PrivacyPolicyResponseListener() {
            @Override
            public void onSuccess(boolean required, PrivacyPolicyTranslation translation) {
                if (translation == null) {
                    listener.onFetched(required, "", "", "");
                } else {
                    listener.onFetched(required, translation.getTitle(), translation.getContent(), translation.getConsent());
                }
            }

            @Override
            public void onFail() {
                listener.onFailed();
            }
        });
    }
}
