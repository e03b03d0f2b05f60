/* Stand-in for the Fyber SDK's offer wall requester (not served): a request answers "not available". */
package com.fyber.requesters;

import android.content.Context;

/** OfferWallRequester (shortened name): create(callback), request(context). */
public class c {
    private final RequestCallback callback;

    private c(RequestCallback callback) {
        this.callback = callback;
    }

    public static c i(RequestCallback callback) {
        return new c(callback);
    }

    public void f(Context context) {
        callback.onAdNotAvailable(com.fyber.ads.AdFormat.OFFER_WALL);
    }
}
