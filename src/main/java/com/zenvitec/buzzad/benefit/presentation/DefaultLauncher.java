package com.zenvitec.buzzad.benefit.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.browser.BuzzAdBrowser;
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface;

import java.util.Collections;
import java.util.List;

/**
 * Opens web landing pages in the SDK's browser, which reports whether the user stayed long
 * enough; other urls (store, app links) go to whatever app handles them.
 */
public class DefaultLauncher implements Launcher {
    @Override
    public void launch(Context context, LaunchInfo launchInfo) {
        launch(context, launchInfo, null);
    }

    @Override
    public void launch(Context context, LaunchInfo launchInfo, @Nullable LauncherEventListener listener) {
        launch(context, launchInfo, listener, null);
    }

    @Override
    public void launch(Context context, final LaunchInfo launchInfo, @Nullable final LauncherEventListener listener,
                       @Nullable List<Class<? extends BuzzAdJavascriptInterface>> javascriptInterfaces) {
        Uri uri = launchInfo.getUri();
        if (uri == null) {
            if (listener != null) listener.onLandingFailed(this, launchInfo, Status.NoActivityFound);
            return;
        }
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            BuzzAdBrowser.getInstance(context).open(uri.toString(),
                    javascriptInterfaces == null ? Collections.emptyList() : javascriptInterfaces,
                    landed -> {
                        if (listener == null) return;
                        if (landed) {
                            listener.onLandingSucceeded(DefaultLauncher.this, launchInfo);
                        } else {
                            listener.onLandingFailed(DefaultLauncher.this, launchInfo, Status.LandingConditionNotSatisfied);
                        }
                    });
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (listener != null) listener.onOtherAppLaunched(this, launchInfo);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onLandingFailed(this, launchInfo, Status.NoActivityFound);
        }
    }
}
