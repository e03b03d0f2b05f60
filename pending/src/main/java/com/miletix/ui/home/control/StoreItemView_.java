/*
 * Subclass that inflates item_store into StoreItemView and binds its fields and click handler. The
 * constructor registers this view on its own notifier. The first call to onFinishInflate inflates
 * the layout and fires that notifier, which calls back onViewChanged to look up the children.
 * build is the factory for creating the view in code: no XML inflater calls onFinishInflate there,
 * so it calls the method itself.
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

public final class StoreItemView_ extends StoreItemView implements HasViews,
		OnViewChangedListener
{

	private boolean viewInflated = false;

	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public StoreItemView_(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initNotifier();
	}

	public static StoreItemView build(Context context, AttributeSet attrs)
	{
		StoreItemView_ instance = new StoreItemView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		// The flag keeps the layout from being added twice if onFinishInflate runs again.
		if (!viewInflated) {
			viewInflated = true;
			inflate(getContext(), R.layout.item_store, this);
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void initNotifier()
	{
		// replaceNotifier swaps a static current notifier, so registration lands on this view's
		// own notifier, and the previous one is restored right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id)
	{
		return (T) findViewById(id);
	}

	public void onViewChanged(HasViews hasViews)
	{
		textName = (TextView) hasViews.internalFindViewById(R.id.textName);
		imageIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
		View view_vGroupParent = hasViews
				.internalFindViewById(R.id.vGroupParent);
		// If the layout has no vGroupParent, no click handler is set and showProducts is never
		// reached.
		if (view_vGroupParent != null) {
			view_vGroupParent.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view)
				{
					showProducts();
				}
			});
		}

	}

}
