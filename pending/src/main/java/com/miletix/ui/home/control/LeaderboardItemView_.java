/*
 * Subclass of LeaderboardItemView that inflates item_leaderboard into itself and binds titleView,
 * unitView and recyclerView to the children title, unit and recycler. The constructor registers
 * the view as a listener. Inflation, either through build or when the framework finishes inflating
 * it from XML, then fires onViewChanged, which fills the fields that dispatchViews relies on.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardItemView_ extends LeaderboardItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaderboardItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * LeaderboardRecyclerView's adapter calls this with null attributes; calling onFinishInflate
     * here inflates and binds the children before the view is returned.
     */
    public static LeaderboardItemView build(Context context, AttributeSet attrs) {
        LeaderboardItemView_ instance = new LeaderboardItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate only once, even if onFinishInflate runs both from
        // build and from the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_leaderboard, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's own
        // notifier is swapped in for the call and the previous one is put back afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.title);
        unitView = (TextView) hasViews.internalFindViewById(R.id.unit);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
    }
}
