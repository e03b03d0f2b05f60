/*
 * Base for rewarded-video mediation adapters, with Boolean results and ProviderError failures as
 * in MediationAdapter; its load entry point is final, so subclasses cannot override it.
 */
package com.fyber.ads.videos.mediation;

import android.app.Activity;

import internal.core.errors.ProviderError;
import internal.core.mediation.AdapterConfig;
import internal.core.mediation.MediationAdapter;

import java.util.Map;

public abstract class RewardedVideoMediationAdapter<V extends AdapterConfig> extends MediationAdapter<Boolean, ProviderError> {
    public final void load(Activity activity, RewardedVideoListener listener, Map<String, String> map) {
        throw null;
    }
}
