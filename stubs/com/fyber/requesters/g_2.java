/* Stand-in for the Fyber SDK's rewarded video requester (not served): a request answers "not available". */
package com.fyber.requesters;

import android.content.Context;

/** RewardedVideoRequester (shortened name): create(callback), notifyUserOnCompletion, addParameter, request(context). */
public class g_2 {
    private final RequestCallback callback;

    private g_2(RequestCallback callback) {
        this.callback = callback;
    }

    public static g_2 h(RequestCallback callback) {
        return new g_2(callback);
    }

    public g_2 i(boolean notifyUserOnCompletion) {
        return this;
    }

    public g_2 c(String key, String value) {
        return this;
    }

    public void f(Context context) {
        callback.onAdNotAvailable(com.fyber.ads.AdFormat.REWARDED_VIDEO);
    }
}
