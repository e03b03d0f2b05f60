/*
 * Builds a StoreView from the item_store layout, assigns its name and icon fields and makes the
 * vGroupParent container call openProducts on click. build creates the view and calls
 * onFinishInflate directly. The first call inflates the layout and notifies the notifier
 * registered in init, which runs onViewChanged. The inflated flag keeps later calls from inflating
 * again.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreViewImpl extends StoreView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StoreViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static StoreView build(Context context, AttributeSet attrs) {
        StoreViewImpl instance = new StoreViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Makes this instance's notifier current only while registering this view, then restores
        // the earlier notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates item_store into this FrameLayout, inside the padding that StoreView's
            // constructor already set.
            inflate(getContext(), R.layout.item_store, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = (TextView) hasViews.internalFindViewById(R.id.textName);
        icon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
        // If the layout has no vGroupParent, no click listener is set and the tile cannot open
        // products.
        View view_vGroupParent = hasViews.internalFindViewById(R.id.vGroupParent);
        if (view_vGroupParent != null) {
            view_vGroupParent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The qualified this reaches the enclosing view rather than the anonymous
                    // listener.
                    StoreViewImpl.this.openProducts();
                }
            });
        }
    }

}
