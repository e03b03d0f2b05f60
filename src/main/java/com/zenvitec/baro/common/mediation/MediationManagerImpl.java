/*
 * Runs one mediation round over a list of ad adapters. It builds an anonymous
 * MediationRequestInterface, gives it to a ParallelRequest or a SequentialRequest, and starts that
 * request. The request reports each ad's start and result back. The listener times each ad in a
 * MediationResults entry and then walks the list in order, passing filled ads to the outer
 * listener, so fills arrive in list order even when ads finish out of order. The round ends
 * through finish when no more ads are needed or when the request ends.
 */
package com.zenvitec.baro.common.mediation;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenvitec.core.adapter.AdAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Handles multiple mediations.
 */
public class MediationManagerImpl extends MediationManager {
    /**
     * Constructs a MediationManager
     *
     * @param listener mediation listener
     * @param results  mediation result recorder
     */
    public MediationManagerImpl(MediationManagerInterface listener, MediationResults results) {
        super(listener, results);
    }

    @Override
    public void requestMediation(MediationType type, List<AdAdapter> requests, Collection<String> filterWords) {
        // This is the same list object that is handed to the request, and onEnd clears it, so the
        // caller's list is empty once the round ends.
        final List<AdAdapter> ads = requests;

        MediationRequest.MediationRequestInterface requestListener = new MediationRequest.MediationRequestInterface() {
            // Position of the first ad not yet delivered. It only moves forward, and finish sets
            // ended, so each filled ad reaches onFill at most once.
            int index = 0;
            // NOTE: An Entry is created in onRequestMediation and recorded in onFailMediation or
            //       onSuccessMediation; a result for an ad without a created Entry records nothing.
            // NOTE: Currently, onFailMediation and onSuccessMediation are the only entry points for fillNext() call.
            final SparseArray<MediationResults.Entry> entriesByIndex = new SparseArray<>();

            boolean ended = false;

            private void recordEntry(int index, MediationResults.Entry entry) {
                MediationManagerImpl.this.results.addEntry(entry);
                entriesByIndex.delete(index);
            }

            // Stops at the first ad still in INIT, passes each FILL ad to onFill and steps past
            // ads in any other state. Example: with states [FILL, INIT, FILL], only the first ad
            // is delivered. The third waits until the second leaves INIT and a later result calls
            // fillNext again.
            private synchronized void fillNext() {
                if (!isMoreAdNeeded() || ended) {
                    return;
                }

                while (index < ads.size()) {
                    AdAdapter ad = ads.get(index);
                    switch (ad.getState()) {
                        case INIT:
                            return;
                        case FILL:
                            listener.onFill(ad);
                            break;
                    }

                    // Checked after every ad, so the round finishes as soon as the outer listener
                    // has enough, even when ads are left unvisited.
                    if (!isMoreAdNeeded()) {
                        finish();
                        break;
                    }

                    ++index;
                }
            }

            // The ended flag makes markEnd and onEnd happen once, because both fillNext and the
            // request's onEnd reach here.
            synchronized void finish() {
                if (!ended) {
                    ended = true;

                    results.markEnd();
                    listener.onEnd();
                }
            }

            @Override
            public boolean isMoreAdNeeded() {
                return listener.isMoreAdNeeded();
            }

            @Override
            public void onStart() {
                results.markStart();
                listener.onStart();
            }

            @Override
            public void onRequestMediation(AdAdapter ad) {
                // List.indexOf matches by equals and returns the first matching position. An ad
                // with an empty name, or one not in the list, gets no entry, so its result is not
                // recorded.
                int index = ads.indexOf(ad);
                if (!TextUtils.isEmpty(ad.getName()) && index >= 0) {
                    MediationResults.Entry entry = results.createEntry(ad.getName());
                    entriesByIndex.put(index, entry);
                    entry.markRequested();
                }
            }

            @Override
            public void onFailMediation(AdAdapter ad) {
                int index = ads.indexOf(ad);
                MediationResults.Entry entry = entriesByIndex.get(index);
                if (null != entry) {
                    entry.setSuccess(false);
                    recordEntry(index, entry);
                }

                fillNext();
            }

            @Override
            public void onSuccessMediation(AdAdapter ad) {
                int index = ads.indexOf(ad);
                MediationResults.Entry entry = entriesByIndex.get(index);
                if (null != entry) {
                    entry.setSuccess(true);
                    recordEntry(index, entry);
                }

                fillNext();
            }

            @Override
            public void onNoFill() {
                listener.onNoFill();
            }

            @Override
            public void onEnd() {
                finish();

                // Any later callback then gets -1 from indexOf, finds no entry, and returns from
                // fillNext because ended is already set.
                ads.clear();
            }
        };

        MediationRequest mediationRequests;
        // PARALLEL starts every ad at once. SEQUENTIAL, and any other value, runs the waterfall. A
        // null type throws NullPointerException from the switch.
        switch (type) {
            case PARALLEL:
                mediationRequests = new ParallelRequest(requestListener, requests, filterWords);
                break;
            case SEQUENTIAL:
            default:
                mediationRequests = new SequentialRequest(requestListener, requests, filterWords);
                break;
        }
        mediationRequests.start();
    }
}
