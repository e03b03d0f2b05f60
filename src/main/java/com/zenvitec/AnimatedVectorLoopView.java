/*
 * An image view that restarts its animated vector drawable at a fixed interval, with the interval
 * in milliseconds taken from a layout attribute. When that value is positive, readAttributes
 * builds a Handler and a self-reposting runnable. Attaching to a window starts the chain,
 * detaching cancels pending posts, and setting a new drawable while attached restarts the chain.
 * With no attributes, or a value of zero or less, both fields stay null and the view acts as a
 * plain image view.
 */
package com.zenvitec;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.zenvitec.buzzscreen.sdk.R;

public class AnimatedVectorLoopView extends AppCompatImageView {
    /**
     * Set together with animationRunnable and only for a positive duration, so a non-null runnable
     * implies a non-null handler.
     */
    private Handler handler;
    private Runnable animationRunnable;

    public AnimatedVectorLoopView(Context context) {
        super(context);
        readAttributes(null);
    }

    public AnimatedVectorLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public AnimatedVectorLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if(attrs == null) {
            return;
        }
        // The code-only constructor passes null and returns above, so looping can only be turned
        // on from XML attributes.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedVectorLoopView, 0, 0);
        // A missing attribute reads as 0, which leaves looping off.
        final int duration = a.getInteger(R.styleable.AnimatedVectorLoopView_bz_avlv_duration, 0);
        a.recycle();

        // Example: a duration of 1500 starts the drawable, then posts again 1500 ms later, so it
        // restarts every 1.5 s while the chain runs.
        if(duration > 0) {
            handler = new Handler();
            animationRunnable = new Runnable() {
                @Override
                public void run() {
                    // Below this API level nothing is started, but the runnable still reposts
                    // itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = getDrawable();
                        if (drawable instanceof AnimatedVectorDrawableCompat) {
                            ((AnimatedVectorDrawableCompat) drawable).start();
                        } else if (drawable instanceof AnimatedVectorDrawable) {
                            ((AnimatedVectorDrawable) drawable).start();
                        }
                    }
                    // Restart the animation again after the configured duration.
                    handler.postDelayed(animationRunnable, duration);
                }
            };
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnable runs directly instead of being posted, so the first start happens at attach
        // time; a view with no drawable yet starts no chain here.
        if (getDrawable() != null && animationRunnable != null) {
            animationRunnable.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Cancels the queued repost, which ends the chain until the next attach.
            handler.removeCallbacks(animationRunnable);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // animationRunnable stays null until readAttributes runs after the superclass constructor,
        // so a drawable set before then does not start the chain here.
        super.setImageDrawable(drawable);
        // Any pending post is removed before running the runnable here, so only one chain of
        // reposts exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isAttachedToWindow() && animationRunnable != null) {
            handler.removeCallbacks(animationRunnable);
            animationRunnable.run();
        }
    }
}
