package com.zenvitec.baro.common.mediation;

import com.zenvitec.baro.common.TimingLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Records information related to mediations, such as time spent.
 */
public class MediationResults extends TimingLogger {
    /**
     * Mediation results for each request.
     */
    public class Entry extends TimingLogger {
        /**
         * False until setSuccess is called, so an unfinished entry reads as not successful.
         */
        boolean success;
        private Entry(String name) { }

        void markRequested() {
            markStart();
        }

        /**
         * If a moediation succedds.
         * @return True if a mediation succeeds
         */
        public boolean isSuccess() {
            return success;
        }

        void setSuccess(boolean success) {
            this.success = success;
            // Timing ends only when a result is set; markRequested starts it.
            markEnd();
        }
    }

    private final List<Entry> entries;

    public MediationResults() {
        this(new ArrayList<Entry>());
    }

    Entry createEntry(String name) {
        return new Entry(name);
    }

    /**
     * A null entry is ignored rather than stored, so getEntries never contains null from this
     * path.
     */
    void addEntry(Entry entry) {
        if (entry == null) {
            return;
        }

        entries.add(entry);
    }

    public MediationResults(List<Entry> entries) {
        this.entries = entries;
    }

    /**
     * Gets entry array.
     * @return entries
     */
    public List<Entry> getEntries() {
        // The live list is returned, so callers see later additions and can modify it.
        return this.entries;
    }
}
