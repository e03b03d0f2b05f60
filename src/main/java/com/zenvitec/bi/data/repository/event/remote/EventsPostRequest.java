/*
 * Builds a Volley request that sends a JSON body by POST and adds caller-supplied headers to
 * Volley's default ones. The constructor keeps the extra header map, and Volley calls getHeaders
 * when it prepares the request.
 */
package com.zenvitec.bi.data.repository.event.remote;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EventsPostRequest extends JsonObjectRequest {

    private final Map<String, String> headers;


    public EventsPostRequest(String url,
                             Map<String, String> headers,
                             JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // 1 selects the POST method
        super(1, url, jsonRequest, listener, errorListener);

        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The defaults are copied into a new map so the merge never writes into the superclass's
        // map; putAll runs last, so a caller header with the same key replaces the default.
        Map<String, String> originalHeader = new HashMap<>(super.getHeaders());
        // A null header map sends only the default headers.
        if (this.headers != null) {
            originalHeader.putAll(this.headers);
        }

        return originalHeader;
    }

}
