/*
 * Builds a Volley JSON POST that sends tracking events to the events endpoint. The app id from the
 * event keys is appended to the base URL, and the API key from the same object is sent as an
 * x-api-key header.
 */
package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.EventKeys;
import com.zenvitec.lib.ServerUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventTrackRequest extends JsonObjectRequest {
    private static final String LOG_TAG = EventTrackRequest.class.getSimpleName();
    public static final String KEY_EVENTS = "events";

    private final EventKeys eventKeys;

    public EventTrackRequest(EventKeys eventKeys, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, getBaseUrl() + eventKeys.getEventAppId(), jsonRequest, listener, errorListener);
        this.eventKeys = eventKeys;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's default header map is empty and immutable, so it is copied into a HashMap
        // before the key is added.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("x-api-key", eventKeys.getEventApiKey());
        return headers;
    }

    private static String getBaseUrl() {
        return ServerUrl.of("https://events.vendor.example/events/");
    }
}
