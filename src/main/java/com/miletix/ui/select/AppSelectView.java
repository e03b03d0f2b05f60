/*
 * Hosts the dialog's app grid and loading spinner, bound by id from the view_app_select layout,
 * and detaches the grid's adapter and click listener when the view leaves the window.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.askerov.dynamicgrid.DynamicGridView;

@EViewGroup(resName = "view_app_select")
public class AppSelectView extends FrameLayout {
	@ViewById DynamicGridView gridView;
	@ViewById ProgressBar progress;
	
	public DynamicGridView getGridView() {
		return gridView;
	}
	public ProgressBar getProgress() {
		return progress;
	}

	public AppSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onDetachedFromWindow() {
		// Drops the adapter, which as an inner class holds the dialog.
		gridView.setAdapter(null);
		gridView.setOnItemClickListener(null);
		super.onDetachedFromWindow();
	}
	
	
}
