/*
 * A Volley string request that gives the decoded body and the response headers to a two-argument
 * listener. parseNetworkResponse runs first: it builds the cache entry, decodes the body with the
 * charset named in the headers (UTF-8 if none), and stores the headers in a field. deliverResponse
 * then reads that field.
 */
package com.bravotra.android.core.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ListenerStringRequest extends StringRequest {

    ListenerStringRequest.StringResponseListener listener;
    private Map<String, String> responseHeaders;

    public ListenerStringRequest(int method, String url, StringResponseListener listener, Response.ErrorListener errorListener) {

        // Volley's own listener is null because deliverResponse is overridden to call this
        // listener.
        super(method, url, null, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry cacheEntry =  CacheHeaderParser.parseCacheHeaders(response);
        try {
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The headers are stored only when decoding succeeds, before delivery reads them.
            responseHeaders = response.headers;
            return Response.success(parsed, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response, responseHeaders);
    }

    public interface StringResponseListener {
        public void onResponse(String response, Map<String, String> responseHeaders);
    }
}
