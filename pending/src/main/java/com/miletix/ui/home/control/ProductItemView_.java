/*
 * Subclass of ProductItemView that inflates item_product into itself and binds parentView,
 * nameView, descriptionView, priceView and checkMark to the children vGroupParent, textName,
 * textDescription, textPrice and imageRect. The constructor registers the view for change notices.
 * onFinishInflate then inflates and notifies, which is the step that fills the fields, so
 * dispatchProduct and the checked-state methods work only after it has run.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductItemView_ extends ProductItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Runs onFinishInflate itself, so the view it returns is already inflated and bound.
     */
    public static ProductItemView build(Context context, AttributeSet attrs) {
        ProductItemView_ instance = new ProductItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation happens once; later calls skip it and only reach the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the current static notifier, so this view's own notifier is swapped
        // in and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a mismatched id shows up as a ClassCastException at the
        // caller's explicit cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        parentView = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupParent);
        nameView = (TextView) hasViews.internalFindViewById(R.id.textName);
        descriptionView = (TextView) hasViews.internalFindViewById(R.id.textDescription);
        priceView = (TextView) hasViews.internalFindViewById(R.id.textPrice);
        checkMark = (ImageView) hasViews.internalFindViewById(R.id.imageRect);
    }
}
