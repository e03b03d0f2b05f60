package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.Activity;
import android.content.Context;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation;

/**
 * The privacy policy of the lock screen: whether the user's consent is required (from the
 * server), asking for it, and revoking it.
 */
public interface PrivacyManager {
    enum ObtainState {
        /** The user agreed. */
        CONSENT,
        /** The user declined. */
        DISSENT,
        /** No consent is required for this user. */
        DISPENSABLE,
        /** The policy could not be fetched. */
        NETWORK_ERROR
    }

    interface OnObtainConsentListener {
        void onResult(ObtainState state);
    }

    interface PrivacyPolicyResponseListener {
        void onSuccess(boolean required, PrivacyPolicyTranslation translation);

        void onFail();
    }

    interface OnFetchSdkItemPrivacyPoliciesListener {
        void onFetchFinished(String policies);
    }

    /** Fetches the policy only (no dialog). */
    void callPrivacyPolicy(Context context, String unitId, PrivacyPolicyResponseListener listener);

    void fetchSdkItemPrivacyPolicies(Context context, OnFetchSdkItemPrivacyPoliciesListener listener);

    /** Fetches the policy and, when consent is required, asks the user for it. */
    void obtainConsent(Activity activity, String unitId, OnObtainConsentListener listener);

    void onRevokeConsent(Context context);

    void showRevokeConsentDialog(Context context, BuzzScreen.OnConsentRevokeListener listener);
}
