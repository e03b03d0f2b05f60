/*
 * Builds a LeaderboardView from the item_leaderboard layout and fills its title, unit and recycler
 * fields. build creates the instance and calls onFinishInflate directly. The first call inflates
 * the layout into this view and then fires the notifier registered in init, whose listener is this
 * view, so onViewChanged looks up the children. The inflated flag stops a second inflate when
 * onFinishInflate runs again.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardViewImpl extends LeaderboardView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating item_leaderboard twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public LeaderboardViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static LeaderboardView build(Context context, AttributeSet attrs) {
        LeaderboardViewImpl instance = new LeaderboardViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // replaceNotifier makes this instance's notifier the current one and returns the earlier
        // one. The registration therefore lands only on this view's own notifier, and the earlier
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a child of the wrong type surfaces as a ClassCastException at the
        // explicit casts in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Adds the layout's views as children of this LinearLayout, so findViewById on this
            // view reaches them.
            inflate(getContext(), R.layout.item_leaderboard, this);
            // Must follow the inflate, because before it the ids looked up in onViewChanged have
            // no views and findViewById would return null.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        unit = (TextView) hasViews.internalFindViewById(R.id.unit);
        recycler = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
    }

}
