/*
 * Builds a ProductView from the item_product layout and fills its name, description, price, parent
 * group and check-mark fields. build creates the view and calls onFinishInflate directly. The
 * first call inflates the layout into this view and notifies this instance's own notifier,
 * registered in init, which runs onViewChanged. The inflated flag makes any later onFinishInflate
 * skip inflating and only run the superclass step.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductViewImpl extends ProductView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ProductViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static ProductView build(Context context, AttributeSet attrs) {
        ProductViewImpl instance = new ProductViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Swaps in this instance's notifier just long enough to register this view on it, then
        // restores whichever notifier was current before.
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
            // Inflates with this view as the root, so the item_product children become children of
            // this FrameLayout.
            inflate(getContext(), R.layout.item_product, this);
            // Fires onViewChanged only after the children exist, so every lookup there can find
            // its view.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // vGroupParent must exist in the layout, because isChecked, setChecked and toggle all use
        // it directly.
        vGroupParent = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
        textName = (TextView) hasViews.internalFindViewById(R.id.textName);
        textDescription = (TextView) hasViews.internalFindViewById(R.id.textDescription);
        textPrice = (TextView) hasViews.internalFindViewById(R.id.textPrice);
        imageRect = (ImageView) hasViews.internalFindViewById(R.id.imageRect);
    }

}
