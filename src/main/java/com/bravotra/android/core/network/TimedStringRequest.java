/*
 * A Volley string request whose body must be a JSON object. When both Android timing headers are
 * present, it logs the time between send and receive. It adds all response headers under a
 * "headers" key and delivers the re-serialised JSON with the cache entry from CacheHeaderParser.
 * Any exception inside the try becomes a ParseError.
 */
package com.bravotra.android.core.network;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class TimedStringRequest extends StringRequest {

    public TimedStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Runs outside the try, so an exception here, such as a non-numeric max-age, is not turned
        // into a ParseError.
        Cache.Entry cacheEntry =  CacheHeaderParser.parseCacheHeaders(response);
        JSONObject jsonResponse;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            if (response!=null &&
                    response.headers!=null &&
                    response.headers.containsKey("X-Android-Sent-Millis") &&
                    response.headers.containsKey("X-Android-Received-Millis")) {
                long sent = Long.parseLong(response.headers.get("X-Android-Sent-Millis"));
                long received = Long.parseLong(response.headers.get("X-Android-Received-Millis"));
                // Example: sent 1000 and received 1250 log 250 mSec.
                long dbgMsec = received - sent;
                Log.v("BravotraSDK", "dbg: ###");
                Log.v("BravotraSDK", "dbg: ### Request handled in " + dbgMsec + " mSec ###");
                Log.v("BravotraSDK", "dbg: ###");
            }
            jsonResponse = new JSONObject(jsonString);
            // Any "headers" key already in the body is overwritten by the response headers.
            jsonResponse.put("headers", new JSONObject(response.headers));
            return Response.success(
                    jsonResponse.toString(),
                    cacheEntry);
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }
}
