/*
 * Builds a RankItemView from the item_rank layout and assigns its name, score and profile image
 * fields. build creates the view and calls onFinishInflate directly. The first call inflates the
 * layout and fires the notifier registered in init, whose onViewChanged callback looks up the
 * children. The inflated flag keeps any later onFinishInflate from inflating the rank row again.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankItemViewImpl extends RankItemView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public RankItemViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static RankItemView build(Context context, AttributeSet attrs) {
        RankItemViewImpl instance = new RankItemViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // The current notifier is swapped only around the registration, so this view listens on
        // its own notifier and the earlier one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Adds the item_rank children under this LinearLayout so findViewById on this view
            // finds them.
            inflate(getContext(), R.layout.item_rank, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // bind reads all three fields, so each id must be present in item_rank.
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        score = (TextView) hasViews.internalFindViewById(R.id.score);
        profileImage = (ImageView) hasViews.internalFindViewById(R.id.profileImage);
    }

}
