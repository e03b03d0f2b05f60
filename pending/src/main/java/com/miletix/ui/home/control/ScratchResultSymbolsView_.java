/*
 * Extends ScratchResultSymbolsView with AndroidAnnotations view binding. Each constructor
 * registers the view as a listener on its own notifier. The first onFinishInflate inflates the
 * symbols layout into the view and fires that notifier, so onViewChanged looks up the six symbol
 * ImageViews into the parent's fields. The initialized flag stops a second onFinishInflate from
 * inflating the layout again.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchResultSymbolsView_ extends ScratchResultSymbolsView
        implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ScratchResultSymbolsView_(Context context) {
        super(context);
        init_();
    }

    public ScratchResultSymbolsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.item_scratch_result_symbols, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier as the current one just long enough to register this view
        // on it, then restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type surfaces as a ClassCastException at
        // the caller's typed assignment.
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scratchSymbol4 = (ImageView) hasViews.internalFindViewById(R.id.scratchSymbol4);
        scratchSymbol1 = (ImageView) hasViews.internalFindViewById(R.id.scratchSymbol1);
        scratchSymbol6 = (ImageView) hasViews.internalFindViewById(R.id.scratchSymbol6);
        scratchSymbol5 = (ImageView) hasViews.internalFindViewById(R.id.scratchSymbol5);
        scratchSymbol2 = (ImageView) hasViews.internalFindViewById(R.id.scratchSymbol2);
        scratchSymbol3 = (ImageView) hasViews.internalFindViewById(R.id.scratchSymbol3);
    }

}
