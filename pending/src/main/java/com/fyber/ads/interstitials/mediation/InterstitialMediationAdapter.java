/*
 * Base for interstitial mediation adapters, split into a load step and a show step.
 * startProviderRequest stores the request and calls the subclass's initialize, which reports the
 * load outcome through notifyRequestSucceeded or notifyRequestFailed to the inherited request
 * listener. show stores the InterstitialCallback before calling showAd, so shown, dismissed, error
 * and failure notices reach a callback only after show. Error and failure notices then clear it.
 */
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.interstitials.InterstitialError;
import com.fyber.ads.interstitials.core.InterstitialCallback;

import internal.core.errors.ProviderError;
import internal.core.mediation.AdapterConfig;
import internal.core.mediation.MediationAdapter;
import internal.core.mediation.ProviderRequestListener;
import internal.core.mediation.requests.ProviderRequest;
import internal.core.utils.Logger;

import java.util.Map;

public abstract class InterstitialMediationAdapter<V extends AdapterConfig> extends MediationAdapter<Boolean, ProviderError> {
    private InterstitialCallback listener;

    /**
     * The config argument is not stored, so subclasses that need it must keep it themselves.
     */
    public InterstitialMediationAdapter(V config) {
    }

    protected abstract void initialize(Context context);

    @Override
    public void startProviderRequest(Context context, ProviderRequest request) {
        // Stored before initialize, so a load outcome reported from inside initialize already
        // carries this request.
        this.providerRequest = request;
        initialize(context);
    }

    public void show(Activity activity, InterstitialCallback listener) {
        // Set before showAd, so callbacks fired during showAd reach this listener.
        this.listener = listener;
        showAd(activity);
    }

    protected abstract void showAd(Activity activity);

    public void notifyDismissed() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    protected void notifyFailure(String id, InterstitialError error) {
        if (listener != null) {
            listener.onFailure(id, error);
            this.listener = null;
        }
    }

    public void notifyError(String message) {
        // The message travels as the id argument: notifyError("x") calls notifyErrorMessage("x",
        // null), which leads to onError("x", null, null).
        notifyErrorMessage(message, null);
    }

    protected void notifyErrorMessage(String id, String message) {
        notifyErrorDetails(id, message, null);
    }

    protected void notifyErrorDetails(String id, String message, Map<String, String> details) {
        if (listener != null) {
            listener.onError(id, message, details);
        }
        // Cleared even when no listener was set, so later shown, dismissed or error notices are
        // dropped until the next show.
        listener = null;
    }

    protected void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    protected void notifyRequestSucceeded() {
        ProviderRequestListener<Boolean, ProviderError> requestListener = this.requestListener;
        if (requestListener != null) {
            requestListener.onSuccess(Boolean.TRUE, this.providerRequest);
        } else {
            Logger.warn("InterstitialMediationAdapter", "No provider request listener");
        }
    }

    protected void notifyRequestFailed(String message) {
        // The message doubles as the error id: notifyRequestFailed("timeout") yields
        // ProviderError("timeout", "timeout").
        notifyRequestFailedWithMessage(message, message);
    }

    protected void notifyRequestFailedWithMessage(String id, String message) {
        ProviderRequestListener<Boolean, ProviderError> requestListener = this.requestListener;
        if (requestListener != null) {
            requestListener.onFailure(new ProviderError(id, message), this.providerRequest);
        } else {
            Logger.warn("InterstitialMediationAdapter", "No provider request listener");
        }
    }
}
