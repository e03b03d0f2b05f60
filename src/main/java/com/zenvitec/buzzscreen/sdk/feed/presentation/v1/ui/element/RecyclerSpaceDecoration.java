/*
 * Adds vertical gaps of spaceSize pixels between RecyclerView items, with optional gaps above the
 * first item and below the last one.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spaceSize;
    private boolean topSpaceEnabled = false;
    private boolean bottomSpaceEnabled = false;

    public RecyclerSpaceDecoration(int spaceSize) {
        this.spaceSize = spaceSize;
    }

    public RecyclerSpaceDecoration(int spaceSize, boolean topSpaceEnabled, boolean bottomSpaceEnabled) {
        this(spaceSize);
        this.topSpaceEnabled = topSpaceEnabled;
        this.bottomSpaceEnabled = bottomSpaceEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item except the last gets a bottom gap. The last item gets one only when
        // bottomSpaceEnabled is set, so with 5 items position 4 stays flush unless that flag is
        // on.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1 || bottomSpaceEnabled) {
            outRect.bottom = spaceSize;
        }
        if (topSpaceEnabled && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spaceSize;
        }
    }
}
