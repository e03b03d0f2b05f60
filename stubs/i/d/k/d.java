/* Stand-in for the Fyber SDK's request callback (not served). */
package i.d.k;

import android.content.Intent;

/** RequestCallback (shortened name). */
public interface d {
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(i.d.d.b adFormat);

    void onRequestError(e requestError);
}
