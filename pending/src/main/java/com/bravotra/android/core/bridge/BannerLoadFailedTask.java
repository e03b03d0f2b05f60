/*
 * Carries a JSON error from BannerLoadCallback to the main handler, where execute passes its
 * message to the callback's listener with the callback's banner.
 */
package com.bravotra.android.core.bridge;

import android.content.Context;

import com.bravotra.android.core.Logger;
import com.bravotra.android.core.util.GuardedTask;

import org.json.JSONException;

class BannerLoadFailedTask extends GuardedTask {
    final JSONException exception;
    final BannerLoadCallback callback;

    BannerLoadFailedTask(BannerLoadCallback callback, Context context, JSONException exception){
        super(context);
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void execute() {
        Logger.warn("BravotraSDK", "dbg: >>>> ### onBannerLoadFailed(" + exception.getLocalizedMessage() + ") ###");
        // The listener is not null here because BannerLoadCallback posts this task only when it
        // has one.
        this.callback.listener.onLoadFailed(this.callback.banner, exception.getLocalizedMessage());
    }
}
