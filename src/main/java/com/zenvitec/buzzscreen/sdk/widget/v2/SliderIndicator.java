package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A side label of the slider: the points for unlocking (left) or landing (right). */
public class SliderIndicator extends AppCompatTextView {
    public SliderIndicator(Context context) {
        this(context, null);
    }

    public SliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
