package com.miletix.control;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.miletix.util.Font;

/**
 * Span that draws its text in one of the app's fonts.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Font font;

    public CustomTypefaceSpan(Font font) {
        this.font = font;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        Typeface typeface = Font.getTypeface(font);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
