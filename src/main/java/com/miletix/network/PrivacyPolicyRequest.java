/*
 * Fetches the privacy-policy state from the "/policies/privacy" endpoint with GET, and sends the
 * user's consent to the same path with POST. Both calls add the stored session key when it is
 * non-empty, branch on the server code of the response, and deliver the outcome to a listener
 * through SlideAppHolder.getInstance2().post(). For the fetch, the JSON result is parsed with Gson
 * into a PrivacyPolicyResponse. When a policy is required, chooseProperLanguage selects the
 * translation that matches the device locale. get(context) hands out the PrivacyPolicyRequest_
 * subclass, which runs both calls on a background executor.
 */
package com.miletix.network;

import android.content.Context;

import com.google.gson.Gson;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.logging.Logger;
import com.miletix.model.PrivacyPolicy;
import com.miletix.network.protocols.PrivacyPolicyResponse;
import com.miletix.util.StringUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PrivacyPolicyRequest {
    /**
     * Log tag used for the debug line written after the policy response is parsed.
     */
    static final String TAG = "PrivacyPolicyRequest";

    /**
     * Picks a translation key in three steps: an exact match of the default locale's language
     * code, else the first key containing that code as a substring, else "en" if present, else
     * null. For example, system "pt" with keys {"pt-BR", "en"} skips the exact step and returns
     * "pt-BR". With several partial matches, the key picked depends on the set's iteration order.
     */
    private static String chooseProperLanguage(Set<String> languageSet) {
        String systemLanguage = Locale.getDefault().getLanguage();
        String selectedLanguage = null;

        if (languageSet.contains(systemLanguage)) {
            selectedLanguage = systemLanguage;
        }

        if (selectedLanguage == null) {
            for (String language : languageSet) {
                if (language.contains(systemLanguage)) {
                    selectedLanguage = language;
                    break;
                }
            }
        }

        if (selectedLanguage == null && languageSet.contains("en")) {
            selectedLanguage = "en";
        }

        return selectedLanguage;
    }

    /**
     * Delegates to PrivacyPolicyRequest_.getInstance_, which builds a new subclass object on each
     * call, so callers get the background-executing overrides rather than this class's methods
     * directly.
     */
    public static PrivacyPolicyRequest get(Context context) {
        return PrivacyPolicyRequest_.getInstance_(context);
    }

    /**
     * Callback for callPrivacyPolicy; a false isRequired is always paired with a null policy.
     */
    public interface PrivacyPolicyResponseListener {
        void onSuccess(boolean isRequired, final PrivacyPolicy selectedPrivacyPolicy);

        void onFail();
    }

    /**
     * Fetches the privacy policy state and reports it to the listener on the thread that
     * SlideAppHolder.post() targets. Throws at once on a null listener, before any request is built.
     */
    public void callPrivacyPolicy(final PrivacyPolicyResponseListener listener) {
        if (listener == null) {
            throw new RuntimeException("[callPrivacyPolicy] listener cannot be null");
        }

        // The session key is optional here: when it is empty the GET goes out with no sessionKey
        // parameter.
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/policies/privacy");
        final String sessionKey = SlidePreferences.getSlideSessionKey();

        if (!StringUtil.isEmpty(sessionKey)) {
            builder.addParam("sessionKey", sessionKey);
        }

        builder.build().get(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int statusCode, final DefaultHttpResponse response) {

                // The switch tests the server code inside the response body rather than the HTTP
                // statusCode argument, so any code other than SUCCESS leads to onFail.
                switch (response.getServerCode()) {
                    case SUCCESS: {
                        // Parsing happens inside the posted Runnable, so the Gson work and both
                        // callbacks run on whatever thread post() targets, not on the network
                        // callback thread.
                        SlideAppHolder.getInstance2().post(new Runnable() {
                            @Override
                            public void run() {
                                String responseResult = response.getResult();
                                Gson gson = SlideAppHolder.getInstance2().getGson();
                                PrivacyPolicyResponse parsedRepsonse = gson.fromJson(
                                        responseResult, PrivacyPolicyResponse.class);
                                boolean isRequired = parsedRepsonse.isRequired();
                                Logger.debug(TAG, "[init] required:" + isRequired);

                                if (isRequired) {
                                    // Keys of this map are language codes that are matched against
                                    // Locale.getDefault().getLanguage().
                                    Map<String, PrivacyPolicy> map = parsedRepsonse.getTranslations();
                                    String selectedLanguage = chooseProperLanguage(map.keySet());

                                    // Null means no key matched the locale and there is no "en"
                                    // entry, which is reported as a failure rather than as a
                                    // success with no policy.
                                    if (selectedLanguage == null) {
                                        listener.onFail();
                                    } else {
                                        PrivacyPolicy selectedPrivacyPolicy = map.get(selectedLanguage);
                                        listener.onSuccess(true, selectedPrivacyPolicy);
                                    }

                                } else {
                                    // When no policy is required, the translations are not read at
                                    // all.
                                    listener.onSuccess(false, null);
                                }
                            }
                        });

                        break;
                    }
                    default: {
                        SlideAppHolder.getInstance2().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFail();
                                }
                            }
                        });
                        break;
                    }
                }
            }
        });
    }


    /**
     * Result-only callback; no data comes back from a consent post.
     */
    public interface ConsentResponseListener {
        void onSuccess();

        void onFail();
    } // for callConsent()

    /**
     * Sends the user's consent choice as the string "true" or "false" and reports the result on
     * the thread SlideAppHolder.post() targets. Throws on a null listener.
     */
    public void callConsent(final boolean isOptIn, final ConsentResponseListener listener) {
        if (listener == null) {
            throw new RuntimeException("[callConsent] listener cannot be null");
        }

        // Uses the same path as the fetch but is sent with POST below.
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder("/policies/privacy")
                .addParam("sessionKey", SlidePreferences.getSlideSessionKey());

        final String sessionKey = SlidePreferences.getSlideSessionKey();

        if (!StringUtil.isEmpty(sessionKey)) {
            builder.addParam("sessionKey", sessionKey);
        }

        // Boolean.toString yields exactly "true" or "false", and that string is the value sent as
        // isConsented.
        String isConsented = Boolean.toString(isOptIn);
        builder.addParam("isConsented", isConsented);

        builder.build().post(new HttpRequest.NetResponseHandler() {
            @Override
            public void onResponse(int statusCode, DefaultHttpResponse response) {

                // Only a SUCCESS server code calls onSuccess; every other code is posted as
                // onFail.
                switch (response.getServerCode()) {
                    case SUCCESS: {
                        SlideAppHolder.getInstance2().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });

                        break;
                    }
                    default: {
                        SlideAppHolder.getInstance2().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail();
                            }
                        });
                        break;
                    }
                }
            }
        });
    }
}
