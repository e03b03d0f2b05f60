/*
 * Builds a Volley cache entry from a network response. It starts from Volley's own header parse,
 * then replaces the expiry with a max-age read from the Cache-Control headers. no-cache, no-store
 * or must-revalidate in any Cache-Control header forces immediate expiry. The body, the Date and
 * Last-Modified times and the headers map are then copied into the entry.
 */
package com.bravotra.android.core.network;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.List;
import java.util.Map;

public class CacheHeaderParser {
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;

        long maxAge = 0;
        boolean mustRevalidate = false;

        String headerValue;

        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        // A blank entry is used when Volley declines to produce one, so every response still gets
        // an entry.
        if (entry == null) {
            entry = new Cache.Entry();
        }
        List<Header> headerList = response.allHeaders;
        int headerListCount = headerList.size();
        // Every Cache-Control header is scanned; if several carry max-age, the last one parsed
        // wins.
        for (int i = 0; i < headerListCount; i++) {
            Header h = headerList.get(i);

            if ( h.getName().equalsIgnoreCase("Cache-Control") ) {
                headerValue = h.getValue().toLowerCase();
                if ( headerValue.contains("no-cache") || headerValue.contains("no-store") || headerValue.contains("must-revalidate")) {
                    mustRevalidate = true;
                }

                // Example: "public, max-age=60, private" becomes "max-age=60, private", then "60,
                // private", then "60", giving 60000 ms. A value that is not a number throws
                // NumberFormatException out of this method.
                int maxAgePos = headerValue.indexOf("max-age");
                if (maxAgePos != -1) {
                    headerValue = headerValue.substring(maxAgePos);
                    maxAgePos = headerValue.indexOf("=");
                    // A max-age with no '=' leaves maxAge unchanged.
                    if (maxAgePos > 0) {
                        headerValue = headerValue.substring(maxAgePos + 1);
                        // Only the number belongs to max-age; further directives may follow
                        int directiveEnd = headerValue.indexOf(',');
                        if (directiveEnd != -1) {
                            headerValue = headerValue.substring(0, directiveEnd);
                        }
                        maxAge = Long.parseLong(headerValue.trim()) * 1000;
                    }
                }

            }
        }
        // Responses that must be revalidated expire immediately
        if (mustRevalidate) {
            maxAge = 0;
        }
        Log.d("BravoTraAnalytics", "dbg: ### age is " + maxAge);
        long now = System.currentTimeMillis();
        // With no max-age, maxAge stays 0, so both TTLs equal the current time and the entry is
        // already stale.
        entry.ttl = now + maxAge;
        entry.softTtl = now + maxAge;

        entry.data = response.data;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            entry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            entry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        entry.responseHeaders = headers;

        return entry;
    }
}
