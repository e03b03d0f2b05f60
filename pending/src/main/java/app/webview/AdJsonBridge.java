/*
 * Lets page JavaScript read the current ad of an AdWebView as JSON text and write debug log lines.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import com.bravotra.android.core.Logger;
import com.bravotra.android.core.webview.AdWebView;

/*
   Gives JavaScript access to the ad json.
 */
public class AdJsonBridge {
    AdWebView adSource = null;

    public AdJsonBridge(AdWebView adSource) {
        this.adSource = adSource;
    }

    @JavascriptInterface
    public String adJSONString() {
        // With no source this returns an empty JSON object, so script parsing still succeeds.
        if (adSource != null) {
            return adSource.getAd().toString();
        }
        return "{}";
    }

    @JavascriptInterface
    public void log(String msg) {
        Logger.debug("BravotraSDK", msg);
    }

}
