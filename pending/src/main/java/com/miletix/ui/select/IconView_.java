/*
 * Custom icon-with-label view that fills itself from the view_icon layout and then binds its image
 * and label children. The constructor registers the view as a listener on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged to look up the two children.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IconView_ extends IconWithLabelView implements HasViews,
		OnViewChangedListener {

	/**
	 * Keeps the layout from being inflated a second time if onFinishInflate runs again.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public IconView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerNotifier();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Swaps in this view's notifier only while registering, so the listener lands on it. The
	 * previous global notifier is then restored so that other registrations go where they did
	 * before.
	 */
	private void registerNotifier() {
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			FrameLayout.inflate(getContext(), R.layout.view_icon, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Both lookups go through internalFindViewById, which is findViewById on this view, so
		// they find the children only after the inflate in onFinishInflate.
		imageView = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
		labelView = (TextView) hasViews.internalFindViewById(R.id.textIcon);
	}
}
