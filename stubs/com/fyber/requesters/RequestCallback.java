/* Stand-in for the Fyber SDK's request callback (not served). */
package com.fyber.requesters;

import android.content.Intent;

/** RequestCallback. */
public interface RequestCallback {
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(com.fyber.ads.AdFormat adFormat);

    void onRequestError(RequestError requestError);
}
