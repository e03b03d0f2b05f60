/*
 * Subclass that inflates item_transaction into TransactionItemView and binds its eight view
 * fields. The constructor registers this view on its own notifier. The first call to
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to look
 * up the children. build creates the view in code and calls onFinishInflate itself. Unlike the
 * store item, it takes only a Context and no AttributeSet.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionItemView_ extends TransactionItemView implements
		HasViews, OnViewChangedListener
{

	private boolean viewInflated = false;

	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public TransactionItemView_(Context context)
	{
		super(context);
		initNotifier();
	}

	public static TransactionItemView build(Context context)
	{
		TransactionItemView_ instance = new TransactionItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		// The guard keeps a repeated onFinishInflate from adding a second copy of the layout.
		if (!viewInflated) {
			viewInflated = true;
			inflate(getContext(), R.layout.item_transaction, this);
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void initNotifier()
	{
		// The previous static notifier is restored so only this instance's notifier holds the
		// listener.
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
		// The layout ids differ from the field names, for example vGroupMonth feeds monthGroup, so
		// renaming either side means updating this mapping.
		monthGroup = (ViewGroup) hasViews.internalFindViewById(R.id.vGroupMonth);
		monthText = (TextView) hasViews.internalFindViewById(R.id.textMonth);
		nameText = (TextView) hasViews.internalFindViewById(R.id.textName);
		valueText = (TextView) hasViews.internalFindViewById(R.id.textValue);
		messageText = (TextView) hasViews.internalFindViewById(R.id.textMessage);
		stateText = (TextView) hasViews.internalFindViewById(R.id.textState);
		dateText = (TextView) hasViews.internalFindViewById(R.id.textDate);
		imageIcon = (ImageView) hasViews.internalFindViewById(R.id.imageIcon);
	}

}
