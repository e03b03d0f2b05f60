/*
 * Exposes ad requests, response lookup, timed script callbacks, script loading and video proxying
 * to JavaScript by forwarding each call to a JsBridge listener or the VideoProxyCache instance.
 * Every forwarding method checks its target for null first, so a bridge built with a null listener
 * returns empty strings and ignores requests instead of failing.
 */
package app.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.Logger;
import com.bravotra.android.core.bridge.JsBridge;
import com.bravotra.android.core.cache.VideoProxyCache;

/**
 * Ad request JavaScript bridge.
 *
 */
public class AdRequestBridge {

    private JsBridge listener = null;
    private VideoProxyCache cache = null;

    public AdRequestBridge(Context context, JsBridge listener) {
        this.listener = listener;
        cache = VideoProxyCache.getInstance(context);
    }

    @JavascriptInterface
    public String getResponse(String invh) {
        // An empty string is what script receives when no listener is attached.
        String response = "";
        if (listener != null) {
            response = listener.getResponse(invh);
        }
        return response;
    }

    @JavascriptInterface
    public void MFTimeout(String script, int interval) {
        if (listener != null) {
            listener.scheduleCallback(script, interval);
        }
    }

    @JavascriptInterface
    public void request(String invh, String width, String height, String adType) {
        if (listener != null) {
            // request and requestJSON take the same arguments but go to different listener
            // methods, request2 and requestJson.
            listener.request2(invh, width, height, adType);
        }
    }

    @JavascriptInterface
    public void requestJSON(String invh, String width, String height, String adType) {
        if (listener != null) {
            listener.requestJson(invh, width, height, adType);
        }
    }

    @JavascriptInterface
    public String require(String url) {
        String source = "";
        if (listener != null) {
            source = listener.requireScript(url);
        }
        return source;
    }

    @JavascriptInterface
    public String cacheVideoURL(String url) {
        // Starts from the original url, so script always gets a usable url back even when there is
        // no cache.
        String result = url;
        if (cache != null) {
            result = cache.toProxyUrl(url, false);
        }
        return result;
    }

    /*
       Logs messages sent from JavaScript.
     */
    @JavascriptInterface
    public void log(String msg) {
        Logger.debug("BravotraSDK", msg);
    }

}
