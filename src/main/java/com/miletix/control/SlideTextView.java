/*
 * A TextView that applies the app font and adds extra line spacing for four font kinds. It also
 * draws every '◇' in its text as an inline carats icon sized to the text. The icon's intrinsic
 * size is read once and cached in static fields shared by all instances.
 */
package com.miletix.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.util.Font;
import com.miletix.logging.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class SlideTextView extends TextView {
    static final String TAG = SlideTextView.class.getSimpleName();

    Drawable caratsDrawable;
    static Integer caratsWidth;
    static Integer caratsHeight;

    public SlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(!isInEditMode()){
            Font font = Font.applyFromContentDescription(this);
            // The four listed fonts add 30% of the text size as extra line spacing and keep the
            // multiplier, so a 40px text size adds 12px. Other fonts keep the default spacing.
            if(Build.VERSION.SDK_INT >= 16){
                switch (font){
                    case REGULAR:
                    case THIN:
                    case BOLD:
                    case LIGHT:
                        setLineSpacing(getTextSize() * .3f, getLineSpacingMultiplier());
                        break;
                }
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(text != null) {
            String str = text.toString();

            // Each diamond character is drawn as the carats icon
            int pos = str.indexOf('◇');
            // Every diamond position is gathered first, then each one gets an ImageSpan over that
            // single character.
            if (pos >= 0 && pos < str.length()) {
                List<Integer> positions = new ArrayList<>();
                positions.add(pos);
                while (pos >= 0 && pos < str.length()) {
                    positions.add(pos);
                    pos = str.indexOf('◇', pos + 1);
                }
                SpannableStringBuilder sb = new SpannableStringBuilder(str);
                caratsDrawable = getResources().getDrawable(R.drawable.icn_carats_med_no_margin);

                // The intrinsic size is measured once per process and reused by every instance.
                if (caratsWidth == null) {
                    caratsWidth = caratsDrawable.getIntrinsicWidth();
                    caratsHeight = caratsDrawable.getIntrinsicHeight();
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "setText() caratsWidth: " + caratsWidth + ", caratsHeight: " + caratsHeight);
                    }
                }
                int textSize = (int) getTextSize();
                // The icon is scaled to the text height with its aspect ratio kept. Multiplying
                // before dividing avoids integer truncation: an icon of 30×20 at text size 40
                // gives a width of 30*40/20 = 60.
                caratsDrawable.setBounds(0, 0, caratsWidth * textSize / caratsHeight, textSize);

                for (int i : positions) {
                    ImageSpan imageSpan = new ImageSpan(caratsDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    sb.setSpan(imageSpan, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // The caller's buffer type is replaced by SPANNABLE so the image spans are kept.
                super.setText(sb, BufferType.SPANNABLE);

                return;
            }
        }

        super.setText(text, type);
    }

}
