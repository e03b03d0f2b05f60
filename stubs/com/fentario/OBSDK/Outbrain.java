/* Stand-in for the Outbrain recommendation SDK (not served): only the members this project calls; requests answer with no recommendations, never any network. */
package com.fentario.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import recommend.sdk.core.model.Recommendation;
import recommend.sdk.core.model.RecommendationsResponse;
import recommend.widget.RecommendationsListener;
import recommend.widget.WidgetId;

/** The Outbrain entry. */
public final class Outbrain {
    private static final String ABOUT_URL = "https://www.outbrain.com/what-is/";

    private Outbrain() {
    }

    /** Registers the partner key; an empty key is refused. */
    public static void register(Context context, String partnerKey) throws OutbrainException {
        if (partnerKey == null || partnerKey.isEmpty()) {
            throw new OutbrainException("partner key is empty");
        }
    }

    /** Fetches recommendations: answers an empty response on the main thread. */
    public static void fetchRecommendations(final WidgetId request, final RecommendationsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOutbrainRecommendationsSuccess(new RecommendationsResponse(null, request));
            }
        });
    }

    /** The "about Outbrain" url. */
    public static String getOutbrainAboutURL() {
        return ABOUT_URL;
    }

    /** The "about Outbrain" url for this app. */
    public static String getOutbrainAboutURL(Context context) {
        return ABOUT_URL;
    }

    /** The url a click on the recommendation opens. */
    public static String getUrl(Recommendation recommendation) {
        return null;
    }

    /** Registers a view for viewability of the widget. */
    public static void registerOBFrameLayout(View view, String widgetId, String url) {
    }
}
