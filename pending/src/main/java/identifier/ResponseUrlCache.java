/*
 * Maps each widget url to the request url of the last response cached for it, per instance.
 * cacheResponse fills the map and getCachedUrl reads it.
 */
package identifier;

import vendor.ads.sdk.api.WidgetResult;
import recommend.widget.WidgetId;

import java.util.HashMap;

public class ResponseUrlCache {

    private final HashMap<String, String> urlMap;

    public ResponseUrlCache() {
        this.urlMap = new HashMap<>();
    }

    public String getCachedUrl(WidgetId widget) {
        // Index 0 yields null unless isMultivac is true, so a first-index request gets no cached
        // url.
        if (widget.getIdx() != 0 || widget.isMultivac()) {
            if (urlMap.containsKey(widget.getUrl())) {
                return urlMap.get(widget.getUrl());
            }
        }

        return null;
    }

    public void cacheResponse(WidgetResult response) {
        WidgetId widget = response.getWidget();
        String responseUrl = response.getResponse().getRequest().getUrl();

        urlMap.put(widget.getUrl(), responseUrl);
    }
}
