/*
 * Text view that steps through a list of numbers one at a time, showing each as formatted text on
 * a timed chain of posted callbacks. showDigits starts the chain, and the runnable re-posts itself
 * until the queue is empty.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;

import com.miletix.control.SlideTextView;
import com.miletix.ui.UiUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class FlipView extends SlideTextView {

    private Queue<Integer> pendingDigits;

    public FlipView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDigits(final List<Integer> digits) {
        // Any running chain is cancelled first, so two chains never drain the same queue at double
        // speed.
        removeCallbacks(flipRunnable);

        if(digits.size() == 0) {
            setText("0");
            return;
        }

        pendingDigits = new LinkedList<>(digits);

        postDelayed(flipRunnable, 50);
    }

    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {

            if(!pendingDigits.isEmpty()) {
                Integer digit = pendingDigits.poll();
                setText(UiUtils.formatInt(digit));

                // slow down for the last few digits
                long nextDelay;
                // The count is taken after the poll, so with 7 values, 50 ms follows the first two
                // and 120 ms follows each of the other five.
                if(pendingDigits.size() < 5) {
                    nextDelay = 120;
                } else {
                    nextDelay = 50;
                }
                postDelayed(flipRunnable, nextDelay);
            }
        }
    };
}
