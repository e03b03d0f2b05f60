/*
 * Extends ScratchRewardItemView to inflate item_scratch_reward into itself and bind its views. The
 * constructor registers this view with its own OnViewChangedNotifier. onFinishInflate inflates
 * once and fires that notifier, so onViewChanged fills the four view fields and routes status taps
 * to onStatusClick. dispatchViews writes to these fields, so it must run only after inflation,
 * which build ensures for views made in code.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScratchRewardItemView_ extends ScratchRewardItemView implements HasViews, OnViewChangedListener {
	/**
	 * Stops a repeated onFinishInflate call, such as one from build followed by another, from
	 * inflating the layout twice.
	 */
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public ScratchRewardItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewChangedNotifier();
	}

	public static ScratchRewardItemView build(Context context, AttributeSet attrs) {
		ScratchRewardItemView_ instance = new ScratchRewardItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.item_scratch_reward, this);
			this.viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void registerViewChangedNotifier() {
		// Swap, register, restore: the listener lands on this instance's notifier only, and the
		// previous static notifier is put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// These layout ids differ from the field names, so the ids listed here decide which views
		// get bound.
		rewardIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
		titleText = (TextView) hasViews.internalFindViewById(R.id.textTitle);
		statusText = (TextView) hasViews.internalFindViewById(R.id.textStatus);
		dateText = (TextView) hasViews.internalFindViewById(R.id.textDate);
		// No tap handler is set if the layout has no textStatus view.
		if (statusText != null) {
			statusText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onStatusClick();
				}
			});
		}
	}

}
