/*
 * Shows one store as a tile with its name and a Glide-loaded icon, and on click logs an analytics
 * event and opens that store's products in the home screen's right drawer. The constructor casts
 * its context to HomeActivity, so the view only works inside that activity. The StoreItemView_
 * subclass inflates the layout and fills the view fields. dispatchViews must run before a click
 * does anything.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.model.Store;
import com.miletix.ui.home.HomeActivity;
import com.miletix.ui.home.ProductFragment;
import com.miletix.util.DisplayUtils;
import com.miletix.util.SlideAnalytics;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_store)
public class StoreItemView extends FrameLayout {

	HomeActivity activity;

	Store store;

	@ViewById TextView textName;
	@ViewById ImageView imageIcon;

	public TextView getTextName()
	{
		return textName;
	}

	public ImageView getImageIcon()
	{
		return imageIcon;
	}

	public StoreItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A context of any other type throws ClassCastException here.
		activity = (HomeActivity) context;
		int padding = DisplayUtils.dipToPixel(3);
		setPadding(padding, padding, padding, padding);
	}

	/**
	 * The name and icon views must already be bound, or these calls throw NullPointerException.
	 */
	public void dispatchViews(Store store)
	{
		this.store = store;

		textName.setText(store.getName());
		Glide.with(activity).load(store.getProfileUrl()).into(imageIcon);
	}

	@Click
	void showProducts()
	{
		// This guard turns clicks on an unfilled tile into no-ops.
		if (store == null) {
			return;
		}

		SlideAnalytics.sendEvent(SlideAnalytics.Category.STORES,
				SlideAnalytics.Action.CLICK, store.getName());

		// The drawer tag is built from the store name, so a store named Shoes gives the tag
		// ProductFragmentShoes.
		activity.showRightDrawerWith(
				ProductFragment
						.getProductFragment(store),
				"ProductFragment" + store.getName());
	}

}
