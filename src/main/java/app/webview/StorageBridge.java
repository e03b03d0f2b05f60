/*
 * Keeps an in-memory key-value map for this instance that script reads and writes like
 * localStorage; nothing is persisted, so values last only as long as this object.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import java.util.HashMap;

/**
 * HTML5 Local Storage emulation.
 *
 */

public class StorageBridge {
    private HashMap<String, String> store = new HashMap<String, String>();

    public StorageBridge() {
    }

    @JavascriptInterface
    public String getItem(String key) {
        String result = null;
        if (store != null) {
            result = store.get(key);
        }
        return result;
    }
    @JavascriptInterface
    public void setItem(String key, String value) {
        store.put(key, value);
    }
}
