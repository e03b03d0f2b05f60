/*
 * Measures each child so that it fills part of the view width, with the rest of the width given as
 * margins. Item width and height are cached on the first measure that yields non-zero values, and
 * later measures size children against them. Items whose view type is 1 or 2 get a one-sided
 * margin that centres them in the view.
 */
package com.my.target;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GalleryLayoutManager extends LinearLayoutManager {
    private int spacing;
    private int itemHeight;
    private int itemWidth;

    protected GalleryLayoutManager() {
        super(null);
    }

    @Override
    public final void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int width = getWidth();
        final int height = getHeight();

        float scaleFactor;
        // Each side keeps 12.5% of the width when the view is taller than wide, and 5% otherwise.
        if (width < height) {
            scaleFactor = 0.125f;
        } else {
            scaleFactor = 0.05f;
        }
        // The cache is filled only while the value is 0. A first measure of width 0 is retried
        // later, but once set, these values are not updated when the view size changes.
        if (itemHeight == 0) {
            itemHeight = height;
        }
        if (itemWidth == 0) {
            // Example: a 1000x1600 portrait view gives 1000 - 2*1000*0.125 = 750.
            itemWidth = (int) (width - (2 * width * scaleFactor));
        }

        // Until both the view and the cached item have a size, the child is left unmeasured.
        if ((height == 0) || (width == 0) || (itemHeight == 0) || (itemWidth == 0)) {
            return;
        }

        int paddingRight = getPaddingRight();
        int paddingLeft = getPaddingLeft();
        int childWidth;
        int margin;
        // Chooses by aspect ratio. Example: the item was cached as 750x1600, and the view is now
        // 1600x1000 with spacing 0. Since 1.6 > 0.47, childWidth = 1000*750/1600 = 468 and margin
        // = (1600 - (1034 + 80)) / 2 = 243. A view narrower than the cached aspect takes the other
        // branch: 1000x1600 gives childWidth = 1000*0.75 = 750 minus padding, and margin 0.
        if ((float) width / height > (float) ((spacing * 2) + itemWidth) / itemHeight) {
            childWidth = (int) ((float) (height * itemWidth) / itemHeight) - (spacing * 2);
            margin = (int) (width - ((width + childWidth) / 2 + (width * scaleFactor))) / 2;
        } else {
            childWidth = (int) ((width * (1f - scaleFactor * 2f))) - paddingRight - paddingLeft;
            margin = 0;
        }
        // Type 1 gets a left margin that centres it and the shared margin on the right; type 2 is
        // the mirror image. In the example, type 1 gets a left margin of (1600 - 468) / 2 = 566.
        if (getItemViewType(child) == 1) {
            lp.leftMargin = (int) (((width - paddingLeft - paddingRight) - childWidth) / 2f);
            lp.rightMargin = margin;
        } else if (getItemViewType(child) == 2) {
            lp.rightMargin = (int) (((width - paddingLeft - paddingRight) - childWidth) / 2f);
            lp.leftMargin = margin;
        } else {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }
        // The width spec requests childWidth inside the margins and padding. The height spec uses
        // the child's own layout height.
        child.measure(RecyclerView.LayoutManager.getChildMeasureSpec(width, getWidthMode(),
                paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed, childWidth,
                canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(getHeight(), getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height, canScrollVertically()));
    }
}
