package com.zenvitec.buzzad.benefit.presentation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface;

import java.util.List;

/**
 * Opens a campaign's landing page and tells how the landing went.
 */
public interface Launcher {
    enum Status {
        /** The user came back before the landing counted (too short a stay). */
        LandingConditionNotSatisfied,
        /** Nothing could open the landing url. */
        NoActivityFound
    }

    interface LauncherEventListener {
        void onLandingFailed(Launcher launcher, LaunchInfo launchInfo, Status status);

        void onLandingSucceeded(Launcher launcher, LaunchInfo launchInfo);

        void onOtherAppLaunched(Launcher launcher, LaunchInfo launchInfo);
    }

    void launch(Context context, LaunchInfo launchInfo);

    void launch(Context context, LaunchInfo launchInfo, @Nullable LauncherEventListener listener);

    void launch(Context context, LaunchInfo launchInfo, @Nullable LauncherEventListener listener,
                @Nullable List<Class<? extends BuzzAdJavascriptInterface>> javascriptInterfaces);
}
