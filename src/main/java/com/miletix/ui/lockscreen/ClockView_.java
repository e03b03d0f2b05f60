/*
 * Binds ClockView to its layout through the annotations view API. The constructor registers this
 * view with its own notifier by swapping it in as the global notifier and then restoring the
 * previous one. The first onFinishInflate inflates view_lockscreen_clock into this view and fires
 * that notifier. Its onViewChanged callback then looks up the time, day and date clocks and
 * assigns the fields that updateClock uses.
 */
package com.miletix.ui.lockscreen;

import android.widget.RelativeLayout;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClockView_
        extends ClockView
        implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ClockView_(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    private void registerViewChangedListener() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the children a second time
        // and rebinding them.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.view_lockscreen_clock, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        timeClock = (com.miletix.control.TextClock) hasViews.internalFindViewById(R.id.locker_time);
        dayClock = (com.miletix.control.TextClock) hasViews.internalFindViewById(R.id.locker_day);
        dateClock = (com.miletix.control.TextClock) hasViews.internalFindViewById(R.id.locker_date);
    }
}
