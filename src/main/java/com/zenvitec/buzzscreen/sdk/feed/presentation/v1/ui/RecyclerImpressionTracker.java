package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Counts an impression for a list row once at least half of it is on screen; each tracked row is
 * counted once and then dropped. Checks run shortly after rows are attached or the list changes.
 */
public class RecyclerImpressionTracker {
    static final long CHECK_DELAY_MILLIS = 300;

    public interface TrackableRecyclerItem {
        View getView();

        void onImpression();
    }

    private final Set<TrackableRecyclerItem> items = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkImpressions();
        }
    };

    public void updateTrackingItem(TrackableRecyclerItem item) {
        items.add(item);
        scheduleImpressionCheck();
    }

    public void removeTrackingItem(TrackableRecyclerItem item) {
        items.remove(item);
    }

    public void scheduleImpressionCheck() {
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_DELAY_MILLIS);
    }

    private void checkImpressions() {
        Rect rect = new Rect();
        for (TrackableRecyclerItem item : new ArrayList<>(items)) {
            View view = item.getView();
            if (view != null && view.isShown() && view.getHeight() > 0
                    && view.getGlobalVisibleRect(rect) && rect.height() * 2 >= view.getHeight()) {
                items.remove(item);
                item.onImpression();
            }
        }
    }
}
