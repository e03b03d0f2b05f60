package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase;
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy;
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation;
import com.zenvitec.lib.BuzzLog;

import java.util.Locale;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Privacy policy through the policies API (FetchPrivacyPolicyUseCase): the answer says whether
 * consent is required and carries the dialog texts per language. The required flag and the
 * user's answer are kept in the PrivacyPreferenceStore.
 */
public class PrivacyManagerNew implements PrivacyManager {
    private static final String TAG = "PrivacyManagerNew";
    private static final String DEFAULT_LANGUAGE = "en";

    private final Context context;
    private final PrivacyPreferenceStore privacyPreferenceStore;
    private final FetchPrivacyPolicyUseCase fetchPrivacyPolicyUseCase;

    public PrivacyManagerNew(Context context, PrivacyPreferenceStore privacyPreferenceStore,
                             FetchPrivacyPolicyUseCase fetchPrivacyPolicyUseCase) {
        this.context = context;
        this.privacyPreferenceStore = privacyPreferenceStore;
        this.fetchPrivacyPolicyUseCase = fetchPrivacyPolicyUseCase;
    }

    private void fetch(String unitId, final PrivacyPolicyResponseListener listener) {
        String country = Locale.getDefault().getCountry();
        fetchPrivacyPolicyUseCase.execute(country, unitId == null ? "" : unitId).subscribe(new Consumer<PrivacyPolicy>() {
            @Override
            public void accept(PrivacyPolicy policy) {
                listener.onSuccess(policy.isRequired(), pickTranslation(policy.getPrivacyPolicyTranslations()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BuzzLog.w(TAG, throwable);
                listener.onFail();
            }
        });
    }

    /** The text in the device language, else English, else any. */
    static PrivacyPolicyTranslation pickTranslation(Map<String, PrivacyPolicyTranslation> translations) {
        if (translations == null || translations.isEmpty()) {
            return null;
        }
        PrivacyPolicyTranslation translation = translations.get(Locale.getDefault().getLanguage());
        if (translation == null) {
            translation = translations.get(DEFAULT_LANGUAGE);
        }
        return translation != null ? translation : translations.values().iterator().next();
    }

    @Override
    public void callPrivacyPolicy(Context context, String unitId, PrivacyPolicyResponseListener listener) {
        fetch(unitId, listener);
    }

    @Override
    public void fetchSdkItemPrivacyPolicies(Context context, OnFetchSdkItemPrivacyPoliciesListener listener) {
        // No ad network of the lock screen brings its own partner policies.
        if (listener != null) {
            listener.onFetchFinished(null);
        }
    }

    @Override
    public void obtainConsent(final Activity activity, String unitId, final OnObtainConsentListener listener) {
        fetch(unitId, new PrivacyPolicyResponseListener() {
            @Override
            public void onSuccess(boolean required, PrivacyPolicyTranslation translation) {
                privacyPreferenceStore.setUsePrivacyPolicy(required);
                if (!required) {
                    listener.onResult(ObtainState.DISPENSABLE);
                    return;
                }
                if (activity.isFinishing() || translation == null) {
                    listener.onResult(ObtainState.NETWORK_ERROR);
                    return;
                }
                final PrivacyGrantConsentDialog dialog = new PrivacyGrantConsentDialog(activity);
                dialog.setTexts(translation.getTitle(), translation.getContent(), translation.getConsent());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        boolean granted = dialog.isGranted();
                        privacyPreferenceStore.setConsentPrivacyPolicy(granted);
                        listener.onResult(granted ? ObtainState.CONSENT : ObtainState.DISSENT);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFail() {
                listener.onResult(ObtainState.NETWORK_ERROR);
            }
        });
    }

    @Override
    public void onRevokeConsent(Context context) {
        // Nothing else holds the consent: the stored answer is cleared by the caller.
    }

    @Override
    public void showRevokeConsentDialog(Context context, final BuzzScreen.OnConsentRevokeListener listener) {
        final PrivacyRevokeConsentDialog dialog = new PrivacyRevokeConsentDialog(context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog.isRevoked()) {
                    privacyPreferenceStore.setConsentPrivacyPolicy(false);
                    listener.onConsentRevoked();
                } else {
                    listener.onCancelledByUser();
                }
            }
        });
        dialog.show();
    }
}
