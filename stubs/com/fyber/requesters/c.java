/* Stand-in for the Fyber SDK's offer wall requester (not served): a request answers "not available". */
package com.fyber.requesters;

import android.content.Context;

/** OfferWallRequester (shortened name): create(callback), request(context). */
public class c {
    private final d callback;

    private c(d callback) {
        this.callback = callback;
    }

    public static c i(d callback) {
        return new c(callback);
    }

    public void f(Context context) {
        callback.onAdNotAvailable(com.fyber.ads.b.OFFER_WALL);
    }
}
