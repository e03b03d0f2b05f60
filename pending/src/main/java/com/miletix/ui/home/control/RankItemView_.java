/*
 * Subclass of RankItemView that inflates item_rank into itself and binds the inherited nameView,
 * scoreView and profileImageView fields to the children name, score and profileImage.
 * LeaderboardItemView's RankAdapter builds each rank row through build, with a null attribute set.
 * The constructor registers the listener, and onFinishInflate inflates the layout and notifies
 * that listener, which fills the fields.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankItemView_ extends RankItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RankItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly, so a row made outside XML inflation is bound before it is
     * handed to a RankHolder.
     */
    public static RankItemView build(Context context, AttributeSet attrs) {
        RankItemView_ instance = new RankItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice into the same view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_rank, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current notifier, so the view's own notifier is made current
        // for that call and the previous one is then restored.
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
        nameView = (TextView) hasViews.internalFindViewById(R.id.name);
        scoreView = (TextView) hasViews.internalFindViewById(R.id.score);
        profileImageView = (ImageView) hasViews.internalFindViewById(R.id.profileImage);
    }
}
