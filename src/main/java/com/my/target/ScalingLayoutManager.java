/*
 * A variant of the gallery measurement with tunable inputs. scaleFactor is chosen once and kept. A
 * positive sideMargin replaces the computed margin, and minMargin sets a floor for it. gapWidth is
 * subtracted from the child width, and the inherited offset can fix the outer margin of view types
 * 1 and 2. Item size is cached on the first measure with positive values, and the layout callback
 * comes from CallbackLayoutManager.
 */
package com.my.target;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScalingLayoutManager extends CallbackLayoutManager {

    private float scaleFactor;
    private int minMargin;
    int sideMargin;
    private int itemHeight;
    private int itemWidth;
    private int gapWidth;

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int width = getWidth();
        final int height = getHeight();
        // Chosen on the first measure and never recomputed, so after a rotation the original
        // orientation's factor stays in use.
        if (scaleFactor <= 0) {
            if (width < height) {
                scaleFactor = 0.125f;
            } else {
                scaleFactor = 0.05f;
            }
        }
        if (itemHeight <= 0) {
            itemHeight = height;
        }
        if (itemWidth <= 0) {
            itemWidth = (int)(width - (2 * width * scaleFactor));
        }
        // Until the view and the cached item both have a positive size, the child is left
        // unmeasured.
        if ((height <= 0) || (width <= 0) || (itemHeight <= 0) || (itemWidth <= 0)) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int childWidth;
        int margin;
        // Example: the item was cached as 750x1600 in portrait (scale 0.125), and the view is now
        // 1600x1000 with gapWidth and minMargin both 0. Then childWidth = 468 and margin = (1600 -
        // (1034 + 200)) / 2 = 183.
        if ((((float) width / height) > ((float) itemWidth / itemHeight))) {
            childWidth = (int)(((float)height * itemWidth / itemHeight)) - gapWidth;
            if (sideMargin > 0) {
                margin = sideMargin;
            } else {
                margin = (int)(width - (((float)(childWidth + width) / 2) + (width * scaleFactor)));
                // The computed half-margin never goes below minMargin. If minMargin is 0, a
                // negative result becomes 0.
                margin = Math.max(minMargin, (int)( margin / 2f));
            }
        } else {
            // The narrower-than-item case shrinks by dividing by 1 + scale. Example: an item
            // cached as 1440x1000 in landscape (scale 0.05), now in a 1000x1600 view, gives 1000 /
            // 1.05 = 952 minus padding.
            childWidth = (int)(width / (1 + scaleFactor)) - paddingRight - paddingLeft;
            margin = 0;
        }
        // The first and last items are centred unless an explicit offset is set
        if (getItemViewType(child) == 1) {
            if (offset > 0) {
                lp.leftMargin = offset;
            } else {
                // With the 1600-wide example above, the centring margin is (1600 - 468) / 2 = 566.
                lp.leftMargin = (int)(((width - paddingLeft - paddingRight) - childWidth) / 2f);
            }
            lp.rightMargin = margin;
        } else if (getItemViewType(child) == 2) {
            if (offset > 0) {
                lp.rightMargin = offset;
            } else {
                lp.rightMargin = (int)(((width - paddingLeft - paddingRight) - childWidth) / 2f);
            }
            lp.leftMargin = margin;
        } else {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }
        // The parent size passed for the height spec is the height read at the start of this call.
        child.measure(RecyclerView.LayoutManager.getChildMeasureSpec(width, getWidthMode(),
                paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed, childWidth,
                canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(height, getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height, canScrollVertically()));
    }
}
