/*
 * Requests every ad at once. start posts one request per ad to the main thread, each with its own
 * ParallelListener. The listeners share a finished counter and a filled flag. Each success or
 * failure raises the counter, and the report that brings it to the list size sends onEnd, preceded
 * by onNoFill if nothing filled. A filled ad that matches a filter word counts as a failure.
 */
package com.zenvitec.baro.common.mediation;

import com.zenvitec.baro.AdType;
import com.zenvitec.core.adapter.AdAdapter;
import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.log.Logger;

import java.util.Collection;
import java.util.List;

class ParallelRequest extends MediationRequest {
    private int finishedCount = 0;
    private final int totalCount;
    // Shared by all listeners so that a fill from any ad suppresses the final no-fill callback
    private boolean filled = false;

    ParallelRequest(MediationRequestInterface listener, List<AdAdapter> requests, Collection<String> filterWords) {
        super(listener, requests, filterWords);

        // Fixed at construction. With 3 ads, the third finished report, success or failure, makes
        // allFinished true.
        this.totalCount = requests.size();
    }

    class ParallelListener implements NativeAdTypes.AdEventListener {
        private final AdAdapter ad;

        ParallelListener(final AdAdapter ad) {
            this.ad = ad;
        }

        @Override
        public void onStart() {
            Logger.debug("ParallelMediationRequest", AdType.NATIVE + " - onStart : " + ad.toString());
            listener.onRequestMediation(ad);
        }

        @Override
        public synchronized void onSuccess() {
            // A true result from containsKeyword is handled as a failure: it goes through onFail
            // and counts as finished.
            if (ad.containsKeyword(filterWords)) {
                Logger.debug("ParallelMediationRequest", AdType.NATIVE + " - onFail, Contains filtering words : " + ad.toString());
                onFail();
                return;
            }

            Logger.debug("ParallelMediationRequest", AdType.NATIVE + " - onSuccess : " + ad.toString());
            // Set before the count, so a later failure that completes the round sees it and skips
            // onNoFill.
            filled = true;
            countFinished();
            listener.onSuccessMediation(ad);
            if (allFinished()) {
                listener.onEnd();
            }
        }

        @Override
        public void onFail() {
            countFinished();
            Logger.debug("ParallelMediationRequest", AdType.NATIVE + " - onFail : " + ad.toString());
            listener.onFailMediation(ad);
            // Called after failure reporting on every failed ad, including ads rejected by
            // containsKeyword.
            ad.destroy();
            // Example: with 2 ads where the first fills and the second fails, the failure brings
            // the count to 2. Because filled is true, only onEnd is sent.
            if (allFinished()) {
                if (!filled) {
                    listener.onNoFill();
                }
                listener.onEnd();
            }
        }
    }

    private void loadAd(final AdAdapter ad) {
        // A zero delay still defers the request to a later main-thread message rather than running
        // it inside the loop in start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.request(new ParallelListener(ad));
            }
        }, 0);
    }

    /**
     * Starts mediation.
     */
    @Override
    void start() {
        listener.onStart();

        // With no ads, no listener would ever count, so the round is closed here.
        if (totalCount == 0) {
            listener.onNoFill();
            listener.onEnd();
            return;
        }

        for (AdAdapter request : requests) {
            loadAd(request);
        }
    }

    synchronized void countFinished() {
        finishedCount++;
    }

    synchronized boolean allFinished() {
        return finishedCount >= totalCount;
    }
}
