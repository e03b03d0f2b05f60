/*
 * Lays out each child added through the one-argument addView at full width, with its height set by
 * a fixed 1200:627 ratio applied through a ConstraintSet.
 */
package com.zenvitec.baro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class BuzzMediaView extends ConstraintLayout {
    public BuzzMediaView(Context context) {
        super(context);
    }

    public BuzzMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuzzMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // ConstraintSet addresses views by id, so a child without one gets a generated id before
        // the ratio is set.
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        super.addView(child);

        // Child fills the width and keeps a 1200:627 aspect ratio
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        child.setLayoutParams(layoutParams);
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setDimensionRatio(child.getId(), "H,1200:627");
        set.applyTo(this);
    }
}
