/*
 * A LinearLayoutManager that calls an optional LayoutListener after every completed layout pass.
 * The package-private offset field is read by ScalingLayoutManager.
 */
package com.my.target;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CallbackLayoutManager extends LinearLayoutManager {

    /**
     * Used by ScalingLayoutManager as an explicit outer margin for view types 1 and 2. A value of
     * 0 or less means the item is centred instead.
     */
    int offset;
    private LayoutListener listener;

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onLayout();
        }
    }

    protected CallbackLayoutManager() {
        super(null);
    }

    public interface LayoutListener {

        void onLayout();
    }
}
