package com.fyber.ads.videos.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import internal.core.localization.UiStrings;
import internal.core.ui.layouts.AdLayout;
import internal.core.ui.web.AdWebView;
import internal.core.utils.BrowserListener;
import internal.core.utils.StringUtils;

public final class RewardedVideoClickthroughDialog extends BrowserListener {
    @Override
    protected final void handleClickthrough(final AdWebView handler, final AdLayout ad, final Uri uri) {
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                handler.getContext().startActivity(in);
            }
        };
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A layout is redrawn when one was passed; with none, playback resumes on the web
                // view instead.
                if (ad != null) {
                    ad.invalidate();
                } else {
                    handler.resumePlayback();
                }
            }
        };
        String url = uri.toString();
        boolean isAndroidMarketApp = StringUtils.isNotEmpty(url) && url.startsWith("market://");
        if (isAndroidMarketApp) {
            this.showDialog(handler.getContext(), UiStrings.Key.RV_REDIRECT_DIALOG_MESSAGE_MARKET, "Yes", yesListener, "No", noListener);
        } else {
            this.showDialog(handler.getContext(), UiStrings.Key.RV_REDIRECT_DIALOG_MESSAGE_DEFAULT, "Yes", yesListener, "No", noListener);
        }
    }

    @Override
    protected final String getTag() {
        return "RewardedVideoClickthroughBrowserListener";
    }
}
