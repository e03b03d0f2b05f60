/*
 * Subclass of ThemeItemView that inflates item_theme into itself and binds the name, icon, border
 * and check views. Construction registers the view with its own notifier, and onFinishInflate
 * inflates once and fires it, so onViewChanged looks up the four children. create() builds and
 * finishes the view in code, so bindTheme and bindSelection can be called as soon as it returns.
 */
package com.miletix.ui.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThemeItemView_ extends ThemeItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ThemeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ThemeItemView create(Context context, AttributeSet attrs) {
        ThemeItemView_ instance = new ThemeItemView_(context, attrs);
        // Called here because no inflater calls it for a view built in code; without it the child
        // fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ keeps a second call from adding item_theme again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_theme, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Lookups run on this view, so a child missing from item_theme leaves its field null.
        nameText = (TextView) hasViews.internalFindViewById(R.id.textName);
        icon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
        rect = (ImageView) hasViews.internalFindViewById(R.id.imageRect);
        check = (ImageView) hasViews.internalFindViewById(R.id.imageCheck);
    }

}
