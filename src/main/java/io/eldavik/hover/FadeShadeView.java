package io.eldavik.hover;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A shade view which is usually dismissible (fades out) and can be reappeared
 * (fades in).
 *
 */
class FadeShadeView extends FrameLayout {

    private ObjectAnimator fadeOutAnimator;

    public FadeShadeView(Context context) {
        this(context, null);
    }

    public FadeShadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflated with attachToRoot true, so the shade layout becomes a child of this frame.
        LayoutInflater.from(getContext()).inflate(HoverLayout.view_shade, this, true);
    }

    /**
     * Hides the view immediately without using animation
     */
    public void hide() {
        // Alpha is left unchanged, so a later fadeIn starts from whatever alpha the view still
        // has.
        setVisibility(GONE);
    }

    /**
     * Fades the view out over the course of 250ms and sets the visibility
     * to GONE at the end of the animation.
     */
    public void fadeOut() {
        // With a single value, the animation starts from the current alpha, so fading out partway
        // through a fade-in continues from that level.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 0f);
        anim.setDuration(250);
        fadeOutAnimator = anim;
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // no-op
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation completes we hide the shade.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Fades the view in over the course of 250ms.
     */
    public void fadeIn() {
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1f);
        anim.setDuration(250);
        anim.start();
        // Visibility is set after the animation starts, so the view reappears at its current alpha
        // and then brightens. After a completed fadeOut, that alpha is 0.
        setVisibility(VISIBLE);
    }
}
