/*
 * Gives JavaScript typed create, read, update and delete access to a preference store obtained
 * through PreferenceStore2.getInstance(context) on every call. For each type, create and update
 * perform the same write, so creating an existing key overwrites it. Reads pass type defaults to
 * the store's getters: an empty string, 0.0, false, 0 and 0L. The delete methods call a different
 * removal method on the store for each type.
 */
package app.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.PreferenceStore2;
import com.bravotra.android.core.SdkUtils2;

/**
 * Application and user preference JavaScript bridge.
 *
 */

public class PreferenceBridge {
    /**
     * This is the only state; the store instance is fetched again for each call rather than kept.
     */
    private Context context =  null;

    public PreferenceBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void createString(String key, String value) {
        PreferenceStore2.getInstance(context).putString2(key, value);
    }

    @JavascriptInterface
    public void updateString(String key, String value) {
        PreferenceStore2.getInstance(context).putString2(key, value);
    }

    @JavascriptInterface
    public String readString(String key) {
        // Two keys, tag.html and player.html matched in any case, are read through readLocalAsset
        // by their lowercase name, and the stored value is used only when that read returns null.
        // Example: Player.HTML loads the asset player.html.
        String result = PreferenceStore2.getInstance(context).getString(key, "");
        if (key.equalsIgnoreCase("tag.html") || key.equalsIgnoreCase("player.html")) {
            String rr = SdkUtils2.readLocalAsset(context, key.toLowerCase());
            if (rr != null) {
                result = rr;
            }
        }
        return result;
    }

    @JavascriptInterface
    public void deleteString(String key) {
        PreferenceStore2.getInstance(context).removeLocked(key);
    }

    @JavascriptInterface
    public void createDouble(String key, double value) {
        PreferenceStore2.getInstance(context).putDouble(key, value);
    }

    @JavascriptInterface
    public void updateDouble(String key, double value) {
        PreferenceStore2.getInstance(context).putDouble(key, value);
    }

    @JavascriptInterface
    public double readDouble(String key) {
        // The default 0.0 means script cannot tell a missing key from a stored 0.0.
        return PreferenceStore2.getInstance(context).getDouble(key, 0.0d);
    }

    @JavascriptInterface
    public void deleteDouble(String key) {
        PreferenceStore2.getInstance(context).removeSafely(key);
    }

    @JavascriptInterface
    public void createBool(String key, boolean value) {
        PreferenceStore2.getInstance(context).putBoolean2(key, value);
    }

    @JavascriptInterface
    public void updateBool(String key, boolean value) {
        PreferenceStore2.getInstance(context).putBoolean2(key, value);
    }

    @JavascriptInterface
    public boolean readBool(String key) {
        // A false default means an unset flag reads the same as one stored as false.
        return PreferenceStore2.getInstance(context).getBoolean(key, false);
    }

    @JavascriptInterface
    public void deleteBool(String key) {
        PreferenceStore2.getInstance(context).remove2(key);
    }

    @JavascriptInterface
    public void createInt(String key, int value) {
        PreferenceStore2.getInstance(context).putInt2(key, value);
    }

    @JavascriptInterface
    public void updateInt(String key, int value) {
        PreferenceStore2.getInstance(context).putInt2(key, value);
    }

    @JavascriptInterface
    public int readInt(String key) {
        // A missing int reads as 0, just like a stored zero.
        return PreferenceStore2.getInstance(context).getInt(key, 0);
    }

    @JavascriptInterface
    public void deleteInt(String key) {
        PreferenceStore2.getInstance(context).removeThreadSafe(key);
    }

    @JavascriptInterface
    public void createLong(String key, long value) {
        PreferenceStore2.getInstance(context).putLong2(key, value);
    }

    @JavascriptInterface
    public void updateLong(String key, long value) {
        PreferenceStore2.getInstance(context).putLong2(key, value);
    }

    @JavascriptInterface
    public long readLong(String key) {
        // A missing long reads as 0L.
        return PreferenceStore2.getInstance(context).getLong(key, 0L);
    }

    @JavascriptInterface
    public void deleteLong(String key) {
        PreferenceStore2.getInstance(context).removeGuarded(key);
    }

}
