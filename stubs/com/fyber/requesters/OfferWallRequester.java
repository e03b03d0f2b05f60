/* Stand-in for the Fyber SDK's offer wall requester (not served): a request answers "not available". */
package com.fyber.requesters;

import android.content.Context;

/** OfferWallRequester: create(callback), request(context). */
public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        callback.onAdNotAvailable(com.fyber.ads.AdFormat.OFFER_WALL);
    }
}
