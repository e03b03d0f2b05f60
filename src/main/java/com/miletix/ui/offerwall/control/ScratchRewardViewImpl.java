/*
 * Wires the item_scratch_reward layout into ScratchRewardView: it inflates the layout once,
 * assigns the parent's four view fields and routes taps on the status text to onRedeemClicked. The
 * steps follow ScratchCardViewImpl: register with a private notifier in the constructor, then
 * inflate and notify in onFinishInflate.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchRewardViewImpl extends ScratchRewardView implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Builds the view in code and calls onFinishInflate itself, since no XML inflation will
     * trigger it.
     */
    public static ScratchRewardView create(Context context, AttributeSet attrs) {
        ScratchRewardViewImpl instance = new ScratchRewardViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ScratchRewardViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.registerNotifier();
    }

    private void registerNotifier() {
        // The previous global notifier is restored so registering this listener does not affect
        // other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onFinishInflate() {
        // The guard prevents a second inflation when onFinishInflate runs more than once.
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.item_scratch_reward, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        this.iconView = hasViews.internalFindViewById(R.id.imageIcon);
        this.titleText = hasViews.internalFindViewById(R.id.textTitle);
        this.statusText = hasViews.internalFindViewById(R.id.textStatus);
        this.dateText = hasViews.internalFindViewById(R.id.textDate);
        // The status text doubles as the redeem button, so only it, not the whole row, responds to
        // taps.
        View view = hasViews.internalFindViewById(R.id.textStatus);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ScratchRewardViewImpl.this.onRedeemClicked();
                }
            });
        }
    }
}
