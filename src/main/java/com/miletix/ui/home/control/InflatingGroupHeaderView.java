/*
 * Builds a HybridGroupHeaderView that inflates its header layout into itself and binds the title
 * and icon views that bind() later writes to. The constructor registers this view with its own
 * notifier. onFinishInflate inflates once and fires that notifier, which runs onViewChanged.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingGroupHeaderView
    extends HybridGroupHeaderView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InflatingGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    /**
     * Views built in code get no onFinishInflate call from an inflater, so the factory makes that
     * call to inflate and bind before returning.
     */
    public static HybridGroupHeaderView create(Context context, AttributeSet attrs) {
        InflatingGroupHeaderView view = new InflatingGroupHeaderView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflation is skipped on repeated calls so the layout is added only once, while each call
        // still reaches the superclass.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_user_activity_header, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.internalFindViewById(R.id.title);
        iconImage = (ImageView) hasViews.internalFindViewById(R.id.icon);
    }

}
