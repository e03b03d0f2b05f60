/*
 * Callback through which an interstitial adapter reports errors with parameters, showing,
 * dismissal and typed failures.
 */
package com.fyber.ads.interstitials.core;

import com.fyber.ads.interstitials.InterstitialError;

import java.util.Map;

public interface InterstitialCallback {
    void onError(String id, String message, Map<String, String> parameters);

    void onShown();

    void onDismissed();

    void onFailure(String id, InterstitialError interstitialError);
}
