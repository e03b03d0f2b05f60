/*
 * Process-wide holder of one Volley RequestQueue, backed by a disk cache and a HurlStack network,
 * that gates outgoing requests on privacy consent. init must run first, since it builds the single
 * instance and stores the PrivacyPreferenceStore that addToRequestQueue reads; until then
 * getInstance returns null. Requests either go straight into the queue or, while consent is
 * required, are answered with an error instead of being sent.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.zenvitec.lib.BuzzLog;

import java.io.File;

public class RequestManager {
    public static final String DEFAULT_CACHE_DIR = "buzzscreen";
    private static RequestManager instance;

    private final RequestQueue requestQueue;
    private static PrivacyPreferenceStore privacyStore;

    private RequestManager(Context context) {
        requestQueue = newRequestQueue(context);
    }

    static RequestQueue newRequestQueue(Context context) {
        Network network = new BasicNetwork(new HurlStack());
        return buildRequestQueue(context, network);
    }

    private static RequestQueue buildRequestQueue(Context context, Network network) {
        // The cache lives in a buzzscreen subfolder of the app cache directory, and the queue is
        // started here so added requests are dispatched without further calls.
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        queue.start();
        return queue;
    }

    /**
     * Each call replaces the instance with one holding a newly built queue.
     */
    static void init(Context context, PrivacyPreferenceStore store) {
        instance = new RequestManager(context);
        privacyStore = store;
    }

    public static RequestManager getInstance() {
        return instance;
    }

    RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void cancelRequests() {
        // The filter accepts every request, so all pending requests in the queue are cancelled.
        getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public static <T> void addToRequestQueue(final Request<T> req) {
        if (privacyStore.isConsentRequired()) {
            BuzzLog.i("RequestManager", "Consent needed");
            final Response.ErrorListener errorListener = req.getErrorListener();
            if (errorListener != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                // The request is never queued; its error listener, if any, receives a VolleyError
                // on the main thread after 50 ms, so the callback arrives asynchronously rather
                // than inside this call.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onErrorResponse(new VolleyError("Consent needed"));
                    }
                }, 50);
            }
            return;
        }
        getInstance().getRequestQueue().add(req);
    }

    public static <T> void addToRequestQueueWithoutConsent(final Request<T> req) {
        // Skips the consent check and queues the request directly.
        getInstance().getRequestQueue().add(req);
    }
}
