/*
 * Subclass that inflates item_user_activity into UserActivityItemView and fills its description,
 * profile image and time fields. The constructor registers this view on its own notifier. The
 * first call to onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged to look up the three children by id. build creates the view in code and calls
 * onFinishInflate directly, because no XML inflater does it there.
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

public final class UserActivityItemView_ extends UserActivityItemView
		implements HasViews, OnViewChangedListener
{

	private boolean viewInflated = false;

	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public UserActivityItemView_(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initNotifier();
	}

	public static UserActivityItemView build(Context context, AttributeSet attrs)
	{
		UserActivityItemView_ instance = new UserActivityItemView_(context,
				attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		// The guard keeps the layout from being inflated twice if both build and the framework
		// call this method.
		if (!viewInflated) {
			viewInflated = true;
			inflate(getContext(), R.layout.item_user_activity, this);
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void initNotifier()
	{
		// The static current notifier is swapped only long enough to attach this listener, then
		// put back.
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
		// If the layout lacks one of these ids, findViewById gives null and that field stays null.
		activityDescription = (TextView) hasViews
				.internalFindViewById(R.id.activityDescription);
		profileImage = (ImageView) hasViews
				.internalFindViewById(R.id.profileImage);
		activityTime = (TextView) hasViews
				.internalFindViewById(R.id.activityTime);

	}

}
