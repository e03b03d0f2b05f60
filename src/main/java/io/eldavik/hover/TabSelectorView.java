package io.eldavik.hover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TabSelectorView extends View {

    // width of the tab selection shape
    private int selectorWidth;

    // height of the tab selection shape
    private int selectorHeight;
    private Path selectorPath;
    private Paint selectorPaint;

    // X coordinate of the selector shape
    private int selectorPosition;

    // minimal X coordinate when the selector shape should be drawn
    private int minPosition;

    // maximal X coordinate when the selector shape should be drawn
    private int maxPosition;

    public TabSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Keeps the triangle's centre inside the padded width. The min bound is checked first, so it
     * wins only when the position is below it.
     */
    private int clampPosition(int position) {
        if (position < minPosition) {
            return minPosition;
        }

        if (position > maxPosition) {
            return maxPosition;
        }

        // otherwise just return the input value
        return position;
    }

    // Initial setup.
    private void initialize() {
        selectorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24,
                getResources().getDisplayMetrics());
        selectorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16,
                getResources().getDisplayMetrics());
        // Centring at half the width puts the left edge at x=0. At density 2, 24dp gives 48px, so
        // the centre is 24. This runs before layout with width 0, and onLayout rebuilds the path
        // once the size is known.
        setSelectorPosition(selectorWidth / 2);
        selectorPaint = new Paint();
        selectorPaint.setColor(getResources().getColor(HoverColor.hover_navigator_color));
        selectorPaint.setStyle(Paint.Style.FILL);
    }

    // recalculate the Path of the tab selection shape from the current
    // selector position and the min/max positions
    private void updatePath() {
        // The bounds are recomputed on every update because they depend on the current width and
        // padding.
        minPosition = getPaddingLeft() + selectorWidth / 2;
        maxPosition = getWidth() - getPaddingRight() - selectorWidth / 2;
        int realPosition = clampPosition(selectorPosition);
        selectorPath = new Path();
        // Triangle with its tip at top centre and a selectorWidth-wide base along
        // y=selectorHeight.
        selectorPath.moveTo(realPosition, 0);
        selectorPath.lineTo(realPosition + selectorWidth / 2, selectorHeight);
        selectorPath.lineTo(realPosition - selectorWidth / 2, selectorHeight);
        selectorPath.lineTo(realPosition, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(selectorPath, selectorPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path is rebuilt only when the layout bounds change.
        if (changed) {
            updatePath();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width is offered and is exactly as tall as the triangle.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, selectorHeight);
    }

    public void setSelectorColor(int color) {
        selectorPaint.setColor(color);
        invalidate();
    }

    /**
     * x is the triangle's centre. It is stored unclamped and clamped only when the path is built.
     */
    public void setSelectorPosition(int x) {
        selectorPosition = x;
        updatePath();
    }
}
