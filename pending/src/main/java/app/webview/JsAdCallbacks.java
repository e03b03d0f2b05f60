/*
 * Exposes six page-callable methods that forward ad events from WebView JavaScript to a listener;
 * each calls a different listener method and does nothing while the listener is null.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import com.bravotra.android.core.webview.c;

public class JsAdCallbacks {

    /**
     * May be null; every bridge method checks it before each call, so page events are then
     * dropped.
     */
    c listener;

    public JsAdCallbacks(c listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onClick(String url) {
        if (listener != null) {
            listener.c(url);
        }
    }

    @JavascriptInterface
    public void onFail(String message) {
        if (listener != null) {
            listener.f(message);
        }
    }

    @JavascriptInterface
    public void onClose() {
        if (listener != null) {
            listener.d();
        }
    }

    @JavascriptInterface
    public void onSuccess() {
        if (listener != null) {
            listener.h();
        }
    }

    @JavascriptInterface
    public void onComplete() {
        if (listener != null) {
            listener.e();
        }
    }

    @JavascriptInterface
    public void onFinished() {
        if (listener != null) {
            listener.g();
        }
    }
}
