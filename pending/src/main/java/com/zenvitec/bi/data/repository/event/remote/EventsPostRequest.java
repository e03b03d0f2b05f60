package com.zenvitec.bi.data.repository.event.remote;

import i.b.a.a;
import i.b.a.p_2;
import i.b.a.w.l_2;

import java.util.HashMap;
import java.util.Map;

public class EventsPostRequest extends l_2 {

    private final Map<String, String> headers;


    public EventsPostRequest(String url,
                             Map<String, String> headers,
                             n.b.c jsonRequest,
                             p_2.b<n.b.c> listener,
                             p_2.a errorListener) {
        // 1 selects the POST method
        super(1, url, jsonRequest, listener, errorListener);

        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws a {
        // Starts from a copy of the base headers so the returned map can be changed without
        // touching the superclass's map.
        Map<String, String> originalHeader = new HashMap<>(super.getHeaders());
        if (this.headers != null) {
            // Caller headers are added last, so on a duplicate key the caller's value replaces the
            // base value.
            originalHeader.putAll(this.headers);
        }

        return originalHeader;
    }

}
