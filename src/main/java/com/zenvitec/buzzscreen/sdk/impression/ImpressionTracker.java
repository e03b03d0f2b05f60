package com.zenvitec.buzzscreen.sdk.impression;

import android.view.View;

import com.zenvitec.impression.ImpressionChecker;
import com.zenvitec.impression.ImpressionTracker2;

/**
 * Tells its listener once when the view has been at least half visible for a moment; reset() lets
 * it tell again (for a row bound to another item).
 */
public class ImpressionTracker implements ImpressionChecker.ImpressionListener {
    public interface OnImpressListener {
        void onImpress(View view);
    }

    private static final float VISIBILITY_THRESHOLD = 0.5f;

    private final OnImpressListener listener;
    private final ImpressionTracker2 tracker;

    public ImpressionTracker(View view, OnImpressListener listener) {
        // The listener is set first: the tracker checks the view at once.
        this.listener = listener;
        this.tracker = new ImpressionTracker2(view, VISIBILITY_THRESHOLD, this);
    }

    @Override
    public void onImpression(View view) {
        listener.onImpress(view);
    }

    public void reset() {
        tracker.start();
    }
}
