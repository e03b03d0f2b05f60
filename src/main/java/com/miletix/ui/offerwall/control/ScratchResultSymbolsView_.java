/*
 * Completes a ScratchCardImageRow by inflating item_scratch_result_symbols into itself on the
 * first onFinishInflate call. It then assigns the six thumb fields from scratchSymbol1 to
 * scratchSymbol6 through its own OnViewChangedNotifier. There is no build method, so the layout is
 * inflated only when onFinishInflate is called, for example after XML inflation. Until then the
 * thumb fields are not assigned here.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchResultSymbolsView_ extends ScratchCardImageRow
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScratchResultSymbolsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Registers this view on its own notifier, then restores the previous notifier so other
        // views are unaffected.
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
            inflate(getContext(), R.layout.item_scratch_result_symbols, this);
            // Assigns the thumb fields before super.onFinishInflate runs, so the parent class's
            // finish step already has them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A symbol view missing from the layout leaves its field null; no click handlers are
        // attached.
        thumb1 = ((ImageView) hasViews.internalFindViewById(R.id.scratchSymbol1));
        thumb2 = ((ImageView) hasViews.internalFindViewById(R.id.scratchSymbol2));
        thumb3 = ((ImageView) hasViews.internalFindViewById(R.id.scratchSymbol3));
        thumb4 = ((ImageView) hasViews.internalFindViewById(R.id.scratchSymbol4));
        thumb5 = ((ImageView) hasViews.internalFindViewById(R.id.scratchSymbol5));
        thumb6 = ((ImageView) hasViews.internalFindViewById(R.id.scratchSymbol6));
    }
}
