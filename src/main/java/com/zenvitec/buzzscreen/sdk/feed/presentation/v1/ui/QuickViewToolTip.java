package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * Bubble over the landing's quick-view button that tells what it does.
 */
public class QuickViewToolTip extends AppCompatTextView {
    public QuickViewToolTip(Context context) {
        this(context, null);
    }

    public QuickViewToolTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.buzzscreen_quick_view_tooltip);
    }
}
