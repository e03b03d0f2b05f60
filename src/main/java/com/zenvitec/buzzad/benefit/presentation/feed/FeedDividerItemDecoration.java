/*
 * Draws horizontal separator bars between the rows of a RecyclerView, using the color, height and
 * side margin from FeedConfig. getItemOffsets reserves the separator height above each item.
 * onDraw paints a bar under each visible child except the last one and except FeedCategoryLayout
 * rows.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategoryLayout;

public class FeedDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final ColorDrawable separatorDrawable;
    private final FeedConfig feedConfig;

    public FeedDividerItemDecoration(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
        // A null separator color falls back to 0, which is fully transparent, so the space is
        // still reserved but nothing visible is painted.
        int color = feedConfig.getSeparatorColor() != null ? feedConfig.getSeparatorColor() : 0;
        this.separatorDrawable = new ColorDrawable(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = feedConfig.getSeparatorHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: padding of 16 on each side, a margin of 8 and a width of 1080 give a bar from
        // x=24 to x=1056.
        int separatorXStart = parent.getPaddingLeft() + feedConfig.getSeparatorHorizontalMargin();
        int separatorXEnd = parent.getWidth() - parent.getPaddingRight() - feedConfig.getSeparatorHorizontalMargin();
        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last visible child. Each bar fills the space
        // reserved as the next child's top offset, so the last child has no bar below it.
        for (int i = 0; i < childCount - 1; ++i) {
            View child = parent.getChildAt(i);
            if (child instanceof FeedCategoryLayout) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int separatorYStart = child.getBottom() + params.bottomMargin;
            int separatorYEnd = separatorYStart + feedConfig.getSeparatorHeight();
            separatorDrawable.setBounds(separatorXStart, separatorYStart, separatorXEnd, separatorYEnd);
            separatorDrawable.draw(c);
        }
    }
}
