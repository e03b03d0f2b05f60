/*
 * Holds one Volley request queue for the process and adds JSON-array, JSON-object and string
 * requests to it, each with the caller's context as its tag and the same retry policy.
 */
package com.bravotra.android.core;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class RequestManager2 {
    
    private static RequestManager2 instance;
    
    private RequestQueue queue;
    
    private RequestManager2(Context context) {
        
        this.queue = Volley.newRequestQueue(context);
        
    }
    
    /**
     * The queue is built from the first context passed in; later contexts only serve as request
     * tags.
     */
    public static RequestManager2 getInstance(Context context) {
        
        if(instance == null) instance = new RequestManager2(context);
        
        return instance;
        
    }
    
    public void addRequest(Context context, JsonArrayRequest request) {
    
        // Tagging with the context lets the queue's cancelAll(context) cancel every request added
        // for it.
        request.setTag(context);

        // This means a 3000 ms initial timeout, 2 retries and a backoff multiplier of 2. Volley
        // grows the timeout by timeout times multiplier on each retry, so the attempts wait 3000,
        // 9000 and then 27000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 2, 2));
        
        getQueue().add(request);
        
    }
    
    public void addRequest(Context context, JsonObjectRequest request) {

        request.setTag(context);

        request.setRetryPolicy(new DefaultRetryPolicy(3000, 2, 2));
        
        getQueue().add(request);
        
    }

    public void addRequest(Context context, StringRequest request) {

        request.setTag(context);

        request.setRetryPolicy(new DefaultRetryPolicy(3000, 2, 2));

        getQueue().add(request);

    }
    
    public RequestQueue getQueue() {
        
        return this.queue;
        
    }
}
