/*
 * A RecyclerView that installs its own vertical LinearLayoutManager when inflated, and that logs
 * and masks any failure while computing the vertical scroll offset.
 */
package com.miletix.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletix.logging.Logger;

public class LinearRecyclerView extends RecyclerView {
    LinearLayoutManager layoutManager;
    public LinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field keeps this manager, so getLinearLayoutManager returns a stale value if
        // setLayoutManager is later called with another.
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    @Override
    public int computeVerticalScrollOffset() {
        // Any Throwable is logged and reported as offset 0, so scroll bars and scroll queries keep
        // working instead of crashing.
        try {
            return super.computeVerticalScrollOffset();
        }catch (Throwable t){
            Logger.logException(t);
            return 0;
        }
    }

    public LinearLayoutManager getLinearLayoutManager(){
        return layoutManager;
    }


}
