/*
 * Inflates the view_image_icon layout into this frame and binds its icon field through the
 * AndroidAnnotations notifier. The constructor registers the view on its own notifier.
 * onFinishInflate, reached either from XML inflation or from build, inflates the layout once and
 * then notifies, which runs onViewChanged.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageIconView_
            extends ImageIconView
            implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean viewInflated = false;

    public ImageIconView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ImageIconView build(Context context, AttributeSet attrs) {
        ImageIconView_ view = new ImageIconView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to a single pass even if onFinishInflate runs more than once.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.view_image_icon, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup uses imageOnlyIcon rather than R.id.icon. The frame sets R.id.icon on itself,
        // and findViewById matches the view it is called on before its children.
        icon = hasViews.internalFindViewById(R.id.imageOnlyIcon);
    }

}
