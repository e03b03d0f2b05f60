/*
 * Wires the item_scratch_card layout into ScratchCardView: it inflates the layout, copies its
 * child views into the parent's fields and hooks the two click groups. The constructor registers
 * this view with its own notifier. onFinishInflate then inflates once and fires that notifier,
 * which calls onViewChanged to do the lookups. Fields stay null until onFinishInflate has run.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchCardViewImpl extends ScratchCardView implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Used when building the view in code: with no XML inflation the framework never calls
     * onFinishInflate, so it is called here.
     */
    public static ScratchCardView create(Context context, AttributeSet attrs) {
        ScratchCardViewImpl instance = new ScratchCardViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ScratchCardViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.registerNotifier();
    }

    private void registerNotifier() {
        // The global notifier is swapped to this instance's one only while registering, then
        // restored, so the listener lands on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast: a layout view of the wrong type fails with ClassCastException at the
        // field assignment.
        return (T) findViewById(id);
    }

    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when both create and the framework
        // call onFinishInflate.
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.item_scratch_card, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        this.iconView = hasViews.internalFindViewById(R.id.imageIcon);
        this.emptyCardIcon = hasViews.internalFindViewById(R.id.emptyCardIcon);
        this.prizeGroup = hasViews.internalFindViewById(R.id.vGroupParent);
        this.emptyCardGroup = hasViews.internalFindViewById(R.id.emptyCardVGroupParent);
        this.prizeTitle = hasViews.internalFindViewById(R.id.scratchCardTitle);
        this.emptyCardTitle = hasViews.internalFindViewById(R.id.emptyCardTitle);
        this.refillTimeText = hasViews.internalFindViewById(R.id.cardRefillTime);
        this.refillTimeTitle = hasViews.internalFindViewById(R.id.cardRefillTimeTitle);
        // This is the same view as prizeGroup, so a tap on a prize card triggers the buy request.
        View prizeView = hasViews.internalFindViewById(R.id.vGroupParent);
        if (prizeView != null) {
            prizeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ScratchCardViewImpl.this.buyScratchCard();
                }
            });
        }
        View emptyCardView = hasViews.internalFindViewById(R.id.emptyCardVGroupParent);
        if (emptyCardView != null) {
            emptyCardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ScratchCardViewImpl.this.onEmptyCardClicked();
                }
            });
        }
    }
}
