/*
 * Shows six result-symbol images laid out by item_scratch_result_symbols and loads each one from a
 * URL with Glide. dispatchViews maps list positions 0 to 5 onto symbolIcon1 through symbolIcon6 in
 * order. The list needs at least six entries: extra entries are ignored, and a shorter list throws
 * IndexOutOfBoundsException at the first missing index.
 */
package com.miletix.ui.offerwall.control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.miletix.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_scratch_result_symbols)
public class ScratchResultSymbolsView extends LinearLayout {

	static final String TAG = ScratchResultSymbolsView.class.getSimpleName();
	@ViewById
	ImageView symbolIcon1;

	@ViewById
	ImageView symbolIcon2;

	@ViewById
	ImageView symbolIcon3;

	@ViewById
	ImageView symbolIcon4;

	@ViewById
	ImageView symbolIcon5;

	@ViewById
	ImageView symbolIcon6;

	Activity activity;

	public ScratchResultSymbolsView(Context context) {
		super(context);
	}

	public ScratchResultSymbolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// dispatchViews passes this Activity to Glide, so the image loads follow that Activity's
		// lifecycle; the cast throws if the context is not an Activity.
		this.activity = (Activity) context;
	}

	public void dispatchViews(ArrayList<String> symbolUrls) {
		Glide.with(activity).load(symbolUrls.get(0)).into(symbolIcon1);
		Glide.with(activity).load(symbolUrls.get(1)).into(symbolIcon2);
		Glide.with(activity).load(symbolUrls.get(2)).into(symbolIcon3);
		Glide.with(activity).load(symbolUrls.get(3)).into(symbolIcon4);
		Glide.with(activity).load(symbolUrls.get(4)).into(symbolIcon5);
		Glide.with(activity).load(symbolUrls.get(5)).into(symbolIcon6);

	}

}
