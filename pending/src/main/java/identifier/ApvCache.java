/*
 * Keeps a static per-url flag recording whether a widget response for that url reported apv.
 * isApvEnabled clears the flag when called for index 0, and updateApvCache raises it.
 */
package identifier;

import android.util.Log;

import vendor.ads.sdk.api.WidgetResponse;
import recommend.widget.WidgetId;

import java.util.HashMap;

public class ApvCache {

    private static final HashMap<String, Boolean> cache = new HashMap<>();

    public static boolean isApvEnabled(WidgetId widget) {
        // Index 0 stores false before the lookup, so that call returns false.
        if (widget.getIdx() == 0) {
            // the first index resets the cached flag for this url
            cache.put(widget.getUrl(), false);
        }

        return cache.get(widget.getUrl());
    }

    public static void updateApvCache(WidgetResponse response, WidgetId widget) {
        String url = widget.getUrl();
        boolean shouldAdd = true;

        Boolean urlValue = cache.get(widget.getUrl());
        if (urlValue != null && urlValue)
            shouldAdd = false;

        if (shouldAdd && url == null) {
            Log.e("OBSDK", "updateAPVCacheForResponse - url is null...");
            shouldAdd = false;
        }

        // Only true is ever written here; a response without apv leaves the entry unchanged.
        if (shouldAdd && response.hasApv()) {
            cache.put(widget.getUrl(), true);
        }
    }
}
