/*
 * LinearLayout whose drawing is clipped to a rectangle with 4 dp rounded corners.
 */
package com.miletix.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.miletix.util.ScreenMetrics;

public class RoundedRecView extends LinearLayout {

	final float radius;

	public RoundedRecView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = ScreenMetrics.dpToPx(4);
		// Draws through a software layer, where the path clip in onDraw is applied.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		// The rounded path follows the canvas's current clip bounds and is set before the parent
		// draws.
		path.addRoundRect(new RectF(canvas.getClipBounds()), radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
