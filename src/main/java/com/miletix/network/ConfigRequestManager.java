/*
 * Requests the configuration from the /configs endpoint with the user's session key and reports
 * back when the request finishes. An Activity passed to the constructor makes the request show a
 * loading progress indicator; with the no-argument constructor, none is shown.
 */
package com.miletix.network;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.miletix.R;

public class ConfigRequestManager {
    private static final String TAG = "ConfigRequestManager";

    private Activity requestingActivity;

    public interface ConfigListener {
        void onResponse();
    }

    public ConfigRequestManager() {
        this(null);
    }

    public ConfigRequestManager(Activity activity) {
        this.requestingActivity = activity;
    }

    /**
     * Issues a GET request. The listener, if given, is called on both failure and success; on
     * success it runs after the response is handled, so callers can continue whatever the outcome.
     */
    public void fetchConfig(String userToken, @Nullable final ConfigListener listener) {
        HttpRequest.Builder builder = SlideHttpRequest
                .getHttpTaskBuilder("/configs")
                .addParam("sessionKey", userToken);

        if (requestingActivity != null) {
            builder.showProgress(requestingActivity, requestingActivity.getString(R.string.loading));
        }

        final HttpRequest request = builder.build();
        request.get(new HttpRequest.StringResponseHandler() {
            @Override
            public void onFail(int statusCode, DefaultHttpResponse errorResponse, Throwable e) {
                if (listener != null) {
                    listener.onResponse();
                }
            }

            @Override
            public void onSuccess(int statusCode, String json) {
                handleConfigResponse(json);
                if (listener != null) {
                    listener.onResponse();
                }
            }
        });
    }

    @SuppressWarnings("unused")
    private void handleConfigResponse(String json) {
    }
}
