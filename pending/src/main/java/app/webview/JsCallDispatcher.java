/*
 * Receives calls from page JavaScript, rewrites a leading Banner in the function name to the
 * configured prefix, logs the call, and forwards it with the stored context and zone id only when
 * the target object is MFXController.
 */
package app.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsCallDispatcher {

    String zoneId;
    String bannerPrefix;
    Context context;

    public JsCallDispatcher(Context context, String zoneId, String bannerPrefix) {
        super();
        this.context = context;
        this.zoneId = zoneId;
        this.bannerPrefix = bannerPrefix;
    }

    @JavascriptInterface
    public void callFunc(String objVar, String func) {
        callFunc(objVar, func, null);
    }

    @JavascriptInterface
    public void callFunc(String objVar, String func, String data) {
        // Swap the generic "Banner" prefix for the configured one
        if (func.startsWith("Banner")) func = bannerPrefix + func.substring(6);
        // Example: with prefix Top, BannerShow becomes TopShow, since substring(6) drops the six
        // letters of Banner.
        com.bravotra.android.core.a.f("BravotraSDK", "dbg: ### TAG calls callFunc(" + objVar + ", " + func + ", " + data + ") ###");

        if (objVar.equalsIgnoreCase("MFXController")) {
            // The strings null or undefined, in any letter case, take the data-less call just like
            // a real null.
            if (data != null && !data.equalsIgnoreCase("null") && !data.equalsIgnoreCase("undefined")) {
                com.bravotra.android.core.h.a.D(context, zoneId, func, data);
            } else {
                com.bravotra.android.core.h.a.C(context, zoneId, func);
            }
        }
    }

}
