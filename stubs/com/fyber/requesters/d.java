/* Stand-in for the Fyber SDK's request callback (not served). */
package com.fyber.requesters;

import android.content.Intent;

/** RequestCallback (shortened name). */
public interface d {
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(com.fyber.ads.b adFormat);

    void onRequestError(e requestError);
}
