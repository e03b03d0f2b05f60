/* Stand-in for the Fyber SDK's rewarded video requester (not served): a request answers "not available". */
package com.fyber.requesters;

import android.content.Context;

/** RewardedVideoRequester: create(callback), notifyUserOnCompletion, addParameter, request(context). */
public class RewardedVideoRequester {
    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester notifyUserOnCompletion(boolean notifyUserOnCompletion) {
        return this;
    }

    public RewardedVideoRequester addParameter(String key, String value) {
        return this;
    }

    public void request(Context context) {
        callback.onAdNotAvailable(com.fyber.ads.AdFormat.REWARDED_VIDEO);
    }
}
