/*
 * Subclass of SlideWebView that sends a view-changed notification once on inflation and moves
 * updateView and refreshView onto the main thread. Both constructors run init. build creates an
 * instance in code and calls onFinishInflate itself, because no inflater does so for it. Each
 * update or refresh is posted to a main-looper handler and runs the parent's version there later,
 * so callers on any thread return at once.
 */
package com.miletix.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlideWebView_
    extends  SlideWebView
    implements HasViews
{


    private boolean injected = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    public SlideWebView_(Context context) {
        super(context);
        init();
    }

    public SlideWebView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static  SlideWebView build(Context context) {
        SlideWebView_ instance = new SlideWebView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The injected flag makes the notification fire a single time even if onFinishInflate runs
        // more than once.
        if (!injected) {
            injected = true;
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Installs this view's notifier as the current one and puts the previous one straight
        // back; nothing is registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void updateView() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                SlideWebView_.super.updateView();
            }

        });
    }

    @Override
    public void refreshView() {
        handler.post(new Runnable() {


            @Override
            public void run() {
                SlideWebView_.super.refreshView();
            }

        });
    }

}
