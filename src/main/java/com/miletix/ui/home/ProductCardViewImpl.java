/*
 * Card view that inflates R.layout.card_product into itself once and then finds its child views
 * through an OnViewChangedNotifier. build creates the card from code and calls onFinishInflate
 * directly, which inflates the layout and fires onViewChanged. onViewChanged then fills the
 * parent's view fields and resolves the activity, so the getters work as soon as build returns.
 */
package com.miletix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletix.R;
import com.miletix.control.SlideTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCardViewImpl
    extends ProductCardView
    implements HasViews, OnViewChangedListener
{


    /**
     * Keeps the layout from being added twice however many times onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductCardViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier_();
    }

    /**
     * For cards created in code the framework never calls onFinishInflate, so the direct call here
     * triggers inflation and the view lookup.
     */
    public static ProductCardView build(Context context, AttributeSet attrs) {
        ProductCardViewImpl instance = new ProductCardViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void registerNotifier_() {
        // Swapping in this card's notifier before registering, then restoring the previous one,
        // ties the listener to this card's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before notifyViewChanged, since onViewChanged looks the children
            // up by id.
            inflate(getContext(), R.layout.card_product, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in the inflated card; an id the layout lacks leaves that field
        // null.
        vGroupContents = ((ViewGroup) hasViews.internalFindViewById(R.id.vGroupContents));
        imageIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageIcon));
        textTitle = ((SlideTextView) hasViews.internalFindViewById(R.id.textTitle));
        textDescription = ((SlideTextView) hasViews.internalFindViewById(R.id.textDescription));
        textUpper1 = ((SlideTextView) hasViews.internalFindViewById(R.id.textUpper1));
        textUpper2 = ((SlideTextView) hasViews.internalFindViewById(R.id.textUpper2));
        resolveActivity();
    }

}
