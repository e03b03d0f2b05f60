/* Stand-in for the Fyber SDK's offer wall requester (not served): a request answers "not available". */
package i.d.k;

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
        callback.onAdNotAvailable(i.d.d.b.OFFER_WALL);
    }
}
