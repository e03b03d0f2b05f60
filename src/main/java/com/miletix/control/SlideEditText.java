/*
 * A text field that applies the app font, except when drawn in a layout preview.
 */
package com.miletix.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.miletix.util.Font;

public class SlideEditText extends AppCompatEditText {
    public SlideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode())
            Font.applyFromContentDescription(this);
    }
}
