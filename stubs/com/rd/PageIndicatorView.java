package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

/**
 * Stand-in for com.rd.PageIndicatorView (not served here): keeps the pager and the settings; the
 * dots themselves are not drawn.
 */
public class PageIndicatorView extends View {
    private ViewPager viewPager;
    private AnimationType animationType = AnimationType.NONE;
    private int radius;
    private boolean dynamicCount;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setRadius(int radiusDp) {
        this.radius = radiusDp;
    }

    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
    }
}
