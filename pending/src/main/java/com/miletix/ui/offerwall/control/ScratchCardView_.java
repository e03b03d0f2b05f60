/*
 * Extends ScratchCardView to inflate item_scratch_card into itself, bind the child views to
 * inherited fields and wire click handlers. Each constructor registers this view as a listener on
 * its own OnViewChangedNotifier. onFinishInflate then inflates once and fires that notifier, which
 * calls onViewChanged to look up views by id and attach listeners. The static build methods call
 * onFinishInflate at once, for views created in code rather than from XML.
 */
package com.miletix.ui.offerwall.control;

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

public final class ScratchCardView_ extends ScratchCardView implements HasViews, OnViewChangedListener {
	/**
	 * onFinishInflate can run more than once, since build calls it directly; without this flag a
	 * second call would inflate the layout again and duplicate the children.
	 */
	private boolean alreadyInflated = false;

	/**
	 * Each instance has its own notifier, so onViewChanged is fired for this view alone.
	 */
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public ScratchCardView_(Context context) {
		super(context);
		registerViewChangedNotifier();
	}

	public ScratchCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewChangedNotifier();
	}

	/**
	 * Returns a fully bound view: after build returns, the inherited fields are set and the click
	 * handlers are attached.
	 */
	public static ScratchCardView build(Context context) {
		ScratchCardView_ instance = new ScratchCardView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.item_scratch_card, this);
			this.viewChangedNotifier.notifyViewChanged(this);
		}
		// Runs on every call, unlike the guarded inflate above.
		super.onFinishInflate();
	}

	/**
	 * Makes this instance's notifier the current static one so the listener is registered on it,
	 * then restores the previous notifier so any other view being built keeps its own.
	 */
	private void registerViewChangedNotifier() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(this.viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	public static ScratchCardView build(Context context, AttributeSet attrs) {
		ScratchCardView_ instance = new ScratchCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById returns null for an id that is absent from the inflated layout; each cast
		// assumes the view type for that id.
		imageIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
		emptyCardIcon = (ImageView) hasViews.internalFindViewById(R.id.emptyCardIcon);
		vGroupParent = (LinearLayout) hasViews.internalFindViewById(R.id.vGroupParent);
		emptyCardVGroupParent = (LinearLayout) hasViews.internalFindViewById(R.id.emptyCardVGroupParent);
		scratchCardTitle = (TextView) hasViews.internalFindViewById(R.id.scratchCardTitle);
		emptyCardTitle = (TextView) hasViews.internalFindViewById(R.id.emptyCardTitle);
		cardRefillTime = (TextView) hasViews.internalFindViewById(R.id.cardRefillTime);
		cardRefillTimeTitle = (TextView) hasViews.internalFindViewById(R.id.cardRefillTimeTitle);
		// A listener is attached only when the view was found, so a layout without the id simply
		// gets no click handler.
		if (vGroupParent != null) {
			vGroupParent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onBuyClick();
				}
			});
		}
		if (emptyCardVGroupParent != null) {
			emptyCardVGroupParent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onEmptyCardClick();
				}
			});
		}
	}
}
