package com.bravotra.android.core;

import android.content.Context;

import i.b.a.e;
import i.b.a.o_2;
import i.b.a.w.k_2;
import i.b.a.w.l_2;
import i.b.a.w.p_2;
import i.b.a.w.q;

/**
 * Singleton holding one request queue, created from the first Context passed.
 */
public class RequestManager2 {
    
    private static RequestManager2 instance;
    
    private o_2 queue;
    
    private RequestManager2(Context context) {
        
        this.queue = q.a(context);
        
    }
    
    public static RequestManager2 getInstance(Context context) {
        
        if(instance == null) instance = new RequestManager2(context);
        
        return instance;
        
    }
    
    public void addRequest(Context context, k_2 request) {
    
        // Requests are tagged with the caller's Context so they can be grouped by that tag on the
        // queue.
        request.setTag(context);

        // Every overload applies the same retry settings.
        request.setRetryPolicy(new e(3000, 2, 2));
        
        getQueue().a(request);
        
    }
    
    public void addRequest(Context context, l_2 request) {

        request.setTag(context);

        request.setRetryPolicy(new e(3000, 2, 2));
        
        getQueue().a(request);
        
    }

    public void addRequest(Context context, p_2 request) {

        request.setTag(context);

        request.setRetryPolicy(new e(3000, 2, 2));

        getQueue().a(request);

    }
    
    public o_2 getQueue() {
        
        return this.queue;
        
    }
}
