package com.zenvitec.baro.common.mediation;

import com.zenvitec.core.adapter.AdAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Handles multiple mediations.
 */
abstract public class MediationManager {
    /**
     * Defines callbacks that responds to each mediation lifecycle.
     */
    public interface MediationManagerInterface {
        /**
         * Gets if a mediation needs more ads.
         */
        boolean isMoreAdNeeded();

        /**
         * Called when mediation is requested.
         */
        void onStart();

        /**
         * Called when a mediation succeeds.
         */
        void onFill(AdAdapter ad);

        /**
         * Called when all mediations fail.
         */
        void onNoFill();

        /**
         * Called when mediation ends.
         */
        void onEnd();
    }

    /**
     * Mediation type
     * <ul>
     * <li>SEQUENTIAL: serial mediation</li>
     * <li>PARALLEL: parallel mediation</li>
     * </ul>
     */
    public enum MediationType {
        SEQUENTIAL,
        PARALLEL,
    }

    /**
     * Held for the manager's lifetime; every request created by requestMediation reports to this
     * same listener.
     */
    final MediationManagerInterface listener;
    /**
     * Shared recorder: overall start and end are marked on it, and per-ad entries are appended to
     * it.
     */
    final MediationResults results;

    /**
     * Constructs a MediationManager
     * @param listener mediation listener
     * @param results mediation result recorder
     */
    MediationManager(MediationManagerInterface listener, MediationResults results) {
        // Both references are stored as given, so the caller keeps ownership of the listener and
        // recorder.
        this.listener = listener;
        this.results = results;
    }

    /**
     * Requests mediation.
     * @param type mediation type
     * @param requests ad requests to mediate
     * @param filterWords filter words.
     */
    public abstract void requestMediation(MediationType type, List<AdAdapter> requests, Collection<String> filterWords);
}
