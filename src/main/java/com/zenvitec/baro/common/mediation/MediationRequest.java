/*
 * Base class for the two mediation strategies. It holds the callback set, the ad list, the filter
 * words and a main-looper Handler that subclasses use to post each ad request to the main thread.
 * Subclasses implement start.
 */
package com.zenvitec.baro.common.mediation;

import android.os.Handler;
import android.os.Looper;

import com.zenvitec.core.adapter.AdAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Handles mediation request. This is an abstract class.
 */
abstract class MediationRequest {
    /**
     * Defines callbacks that responds to each request lifecycle.
     */
    public interface MediationRequestInterface {
        boolean isMoreAdNeeded();
        void onStart();
        void onRequestMediation(AdAdapter ad);
        void onFailMediation(AdAdapter ad);
        void onSuccessMediation(AdAdapter ad);
        void onNoFill();
        void onEnd();
    }

    final MediationRequestInterface listener;
    final Collection<String> filterWords;
    final List<AdAdapter> requests;
    final Handler handler;

    MediationRequest(MediationRequestInterface listener, List<AdAdapter> requests, Collection<String> filterWords) {
        this.listener = listener;
        this.requests = requests;
        this.filterWords = filterWords;
        // Built from the main looper, so it can be created on any thread while the posted requests
        // still run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts mediation.
     */
    abstract void start();
}
