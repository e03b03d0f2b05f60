package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for com.dinuscxj.refresh.RecyclerRefreshLayout (not served here): a frame around the
 * list that keeps the refresh settings and listener. setRefreshing(true) shows the refresh view in
 * its refreshing state; the pull gesture itself is not drawn.
 */
public class RecyclerRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public enum RefreshStyle {
        NORMAL,
        PINNED,
        FLOAT
    }

    private OnRefreshListener onRefreshListener;
    private View refreshView;
    private boolean refreshing;
    private RefreshStyle refreshStyle = RefreshStyle.NORMAL;
    private int animateToRefreshDuration;
    private float refreshTargetOffset;

    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshView instanceof IRefreshStatus) {
            if (refreshing) {
                ((IRefreshStatus) refreshView).refreshing();
            } else {
                ((IRefreshStatus) refreshView).reset();
            }
        }
    }

    public void setAnimateToRefreshDuration(int duration) {
        this.animateToRefreshDuration = duration;
    }

    public void setRefreshTargetOffset(float offset) {
        this.refreshTargetOffset = offset;
    }

    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        view.setVisibility(GONE);
        addView(view, layoutParams);
    }

    public void setRefreshStyle(RefreshStyle refreshStyle) {
        this.refreshStyle = refreshStyle;
    }
}
