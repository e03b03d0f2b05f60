package com.miletix.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.j_2;

import com.miletix.util.Font;

/**
 * Edit text whose font comes from its content description, skipped in the layout editor.
 */
public class SlideEditText extends j_2 {
    public SlideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode())
            Font.applyFromContentDescription(this);
    }
}
