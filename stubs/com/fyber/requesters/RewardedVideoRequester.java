/* Stand-in for the Fyber SDK's rewarded video requester (not served): a request answers "not available". */
package com.fyber.requesters;

import android.content.Context;

/** RewardedVideoRequester (shortened name): create(callback), notifyUserOnCompletion, addParameter, request(context). */
public class RewardedVideoRequester {
    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester h(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester i(boolean notifyUserOnCompletion) {
        return this;
    }

    public RewardedVideoRequester c(String key, String value) {
        return this;
    }

    public void f(Context context) {
        callback.onAdNotAvailable(com.fyber.ads.AdFormat.REWARDED_VIDEO);
    }
}
