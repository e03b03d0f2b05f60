/*
 * Frame layout that holds the app grid and its progress bar and hands them out through getters;
 * neither field is assigned in this class.
 */
package com.miletix.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.askerov.dynamicgrid.DynamicGridView;

public class SelectContainer extends FrameLayout {
    DynamicGridView gridView;
    ProgressBar progressBar;

    public SelectContainer( Context context, AttributeSet attrs ) {
        super( context, attrs );

    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    public ProgressBar getProgress() {
        return progressBar;
    }

    @Override
    public void onDetachedFromWindow() {

        // Removing the adapter and click listener on detach drops the grid's references to them.
        gridView.setAdapter( null );
        gridView.setOnItemClickListener( null );

        super.onDetachedFromWindow();
    }
}
