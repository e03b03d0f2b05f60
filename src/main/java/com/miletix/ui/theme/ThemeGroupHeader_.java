/*
 * Subclass that AndroidAnnotations builds to inflate the header layout into this FrameLayout and
 * bind textTitle. The constructor registers this view with its own notifier. onFinishInflate then
 * inflates the layout once and fires the notifier, which calls onViewChanged to look up and assign
 * the TextView. build() runs this same sequence for views created in code.
 */
package com.miletix.ui.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThemeGroupHeader_
        extends ThemeGroupHeader
        implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ThemeGroupHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    /**
     * Views created in code are never passed through the layout inflater, so onFinishInflate is
     * called here by hand to inflate and bind.
     */
    public static ThemeGroupHeader build(Context context, AttributeSet attrs) {
        ThemeGroupHeader_ t = new ThemeGroupHeader_(context, attrs);
        t.onFinishInflate();
        return t;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation, which would add the layout's children to this view
        // again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_theme_group_header, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The notifier is swapped in only while registering, then the previous one is restored, so
        // this listener is attached to this instance alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // textTitle stays null until this runs.
        textTitle = hasViews.internalFindViewById(R.id.textTitle);
    }
}
