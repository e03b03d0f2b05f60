/*
 * A scratch-off ImageView: the image lies under an offscreen bitmap cover, and touch strokes erase
 * that cover with a CLEAR transfer mode. onSizeChanged builds the cover from a vertical gradient
 * and the chosen cover drawable, so setScratchSurfaceType must be called before the view is first
 * sized. onDraw paints the image, then the cover, then the stroke in progress. After each
 * committed stroke, the cleared share is sampled cell by cell over a rowCount-by-columnCount grid
 * of the image area on a background AsyncTask. The result is passed to the RevealListener.
 */
package com.miletix.ui.offerwall.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.miletix.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class ScratchImageView extends ImageView {

    /**
     * The percent is the lowest cleared share across all grid cells, in the range 0 to 100.
     */
    public static interface RevealListener {
        void onRevealed(ScratchImageView tv, float percent);
    }

    private Paint erasePaint;
    private Path brushPath;
    private Paint gradientPaint;
    private Path strokePath;
    private float lastX, lastY;
    private Bitmap scratchBitmap;
    private Canvas scratchCanvas;
    private Paint bitmapPaint;
    /**
     * Written by the background task and read in onPostExecute; it keeps its last value when no
     * listener is set.
     */
    public float revealPercent;
    private RevealListener revealListener;
    private int rowCount = 1;
    private int columnCount = 1;
    private boolean done = false;
    private BitmapDrawable coverDrawable;

    private void computeRevealPercent() {
        if(this.isDone()) {
            return;
        }

        // Without a listener no sampling is done at all.
        if(revealListener != null) {
            // The cell bounds are taken on the calling thread before the task starts, because they
            // read view size, padding and drawable.
            final List<Rect> imageBounds = getImageBounds();
            new AsyncTask<Integer, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Integer... params) {
                    // Starts at 100 and keeps the minimum per cell, so one barely scratched cell
                    // holds the result down: cells at 40% and 90% report 40. With no cells the
                    // result stays 100.
                    float percent=100.0f;
                    for(Rect bounds:imageBounds) {
                        int transparentPixels = 0;
                        int sampledPixels = 0;
                        // Samples every 16th pixel in each direction: a 64 by 64 cell gives 4 by 4
                        // = 16 samples, and 4 transparent samples make 25%.
                        int increment = 16;
                        for(int x=bounds.left; x<bounds.right; x+=increment) {
                            for(int y=bounds.top; y<bounds.bottom; y+=increment) {
                                ++sampledPixels;
                                int pixel = scratchBitmap.getPixel(x, y);
                                int alpha = Color.alpha(pixel);
                                // Only fully transparent pixels count, so the semi-transparent
                                // anti-aliased stroke edges do not count as cleared.
                                if(alpha == 0) {
                                    ++transparentPixels;
                                }
                            }
                        }

                        // Divides by the number of pixels actually sampled, so the percent stays
                        // within 0 to 100; a cell with no samples is skipped.
                        int totalPixels = sampledPixels;
                        if(totalPixels > 0) {
                            percent = Math.min(percent, (float)transparentPixels/(float)totalPixels*100f);
                        }
                    }
                    revealPercent = percent;
                    return false;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    // Runs on the UI thread once sampling is done, passing the value just stored
                    // in revealPercent.
                    revealListener.onRevealed(ScratchImageView.this, ScratchImageView.this.revealPercent);
                }
            }.execute(rowCount, columnCount);
        }
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Burns the current stroke segment into the cover bitmap. It then restarts strokePath at the
     * last point so the next segment joins on, and starts a new reveal computation, so every
     * commit queues one background sample pass.
     */
    private void commitStroke() {
        //finish off the stroke
        strokePath.lineTo(lastX, lastY);
        //draw strokePath into scratchCanvas
        scratchCanvas.drawPath(strokePath, erasePaint);
        brushPath.reset();
        strokePath.reset();
        // Without this, the next quadTo would start from the path origin instead of the last touch
        // point.
        strokePath.moveTo(lastX, lastY);

        computeRevealPercent();
    }

    private void initPaints() {
        brushPath = new Path();
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        int color = Color.RED;
        erasePaint.setColor(color);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.BEVEL);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // Gives 6 * 12 = 72 pixels of stroke width.
        setStrokeWidth(6);

        gradientPaint = new Paint();
        strokePath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // Must come after erasePaint is created, since it sets CLEAR on that paint; with CLEAR the
        // red color does not show in the cover.
        setEraseMode();
    }

    /**
     * Ignores moves smaller than 4 pixels on both axes. Otherwise it draws a quadratic curve with
     * the last point as control and the midpoint as end: from (10,10) to (20,14), the curve ends
     * at (15,12) and the last point becomes (20,14). Each such move commits at once.
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 4 || dy >= 4) {

            strokePath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);

            lastX = x;
            lastY = y;

            commitStroke();
        }
        //show a circle where user is swiping
        brushPath.reset();
        brushPath.addCircle(lastX, lastY, 30, Path.Direction.CW);
    }

    /**
     * Resetting here keeps a new touch from joining the previous gesture's path.
     */
    private void startStroke(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }
    private void endStroke() {
        //finish off the stroke
        commitStroke();
    }

    /**
     * Clears the whole area covered by the grid cells at once, then recomputes the reveal percent.
     * Cover pixels outside the cells, such as padding, stay in place.
     */
    public void clearAll() {
        List<Rect> bounds = getImageBounds();
        Rect unionRect = new Rect();
        for(Rect rect:bounds) {
            unionRect.union(rect);
        }
        Paint clearPaint = new Paint();
        int width = unionRect.right - unionRect.left;
        int height = unionRect.bottom - unionRect.top;
        unionRect.left = unionRect.left + width/2 - width/2;
        unionRect.top = unionRect.top + height/2 - height/2;
        unionRect.right = unionRect.left + width;
        unionRect.bottom = unionRect.top + height;

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        scratchCanvas.drawRect(unionRect, clearPaint);
        computeRevealPercent();
        invalidate();
    }

    public boolean isDone() {
        return done;
    }

    public int getColor() {
        return erasePaint.getColor();
    }

    public Paint getErasePaint() {
        return erasePaint;
    }

    /**
     * Splits the image area inside the padding into rowCount by columnCount equal cells, row by
     * row. With the default branch and a 300 by 200 content area, a 1 by 3 grid gives three 100 by
     * 200 cells starting at the left padding. Integer division drops the remainder, so with 301
     * pixels the last pixel column falls in no cell.
     */
    public List<Rect> getImageBounds() {
        final int paddingStart = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingEnd = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        final int contentWidth = getWidth() - paddingStart - paddingEnd;
        final int contentHeight = getHeight() - paddingBottom - paddingTop;

        int left = paddingStart;
        int top = paddingTop;

        final int halfWidth = contentWidth / 2;
        final int halfHeight = contentHeight / 2;

        Drawable d = getDrawable();
        // getDrawable must not return null here, so an image must be set before the bounds are
        // needed.
        Rect bounds = d.getBounds();

        int drawWidth = d.getIntrinsicWidth();
        int drawHeight = d.getIntrinsicHeight();
        // Drawables with no intrinsic size report -1, so the current bounds are used instead.
        if(drawWidth <=0) {
            drawWidth = bounds.right - bounds.left;
        }
        if(drawHeight <=0) {
            drawHeight = bounds.bottom - bounds.top;
        }

        // Keeps the drawable area no larger than the content area.
        drawWidth = Math.min(drawWidth, contentWidth);
        drawHeight = Math.min(drawHeight, contentHeight);

        // area split into the grid; the whole content unless the scale type fits the drawable
        int gridWidth = contentWidth;
        int gridHeight = contentHeight;

        ScaleType scaleType = getScaleType();
        // Only FIT_START, FIT_END and CENTER restrict the grid to the drawable's size, centered
        // vertically in the content height. Every other scale type uses the whole content area
        // from the top-left padding.
        switch(scaleType) {
            case FIT_START:
                top = halfHeight - drawHeight/2;
                gridWidth = drawWidth;
                gridHeight = drawHeight;
                break;
            case FIT_END:
                left = contentWidth - paddingEnd - drawWidth;
                top = halfHeight - drawHeight/2;
                gridWidth = drawWidth;
                gridHeight = drawHeight;
                break;
            case CENTER:
                left = halfWidth - drawWidth/2;
                top = halfHeight - drawHeight/2;
                gridWidth = drawWidth;
                gridHeight = drawHeight;
                break;
            default:
                break;
        }

        // rowCount and columnCount must be positive; a zero from setGrid makes this integer
        // division throw ArithmeticException.
        int rectWidth = gridWidth/columnCount;
        int rectHeight = gridHeight/rowCount;

        List<Rect> drawRects = new ArrayList<>();
        for(int r=0; r<rowCount; ++r) {
            int rLeft = left;
            for(int c=0; c<columnCount; ++c) {
                Rect rect = new Rect(rLeft, top, rLeft+rectWidth, top+rectHeight);
                drawRects.add(rect);
                rLeft += rectWidth;
            }
            top += rectHeight;
        }
        return drawRects;
    }

    public void setEraseMode() {
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Takes effect at the next bounds computation; nothing is redrawn or recomputed here.
     */
    public void setGrid(int rows, int columns) {
        rowCount = rows;
        columnCount = columns;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing the cover after super.onDraw puts it on top of the image; the live stroke is
        // drawn last so it shows before it is committed.
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        canvas.drawPath(strokePath, erasePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized layout keeps the previous bitmap. Any other size change rebuilds the cover
        // from scratch, so earlier scratching is lost.
        if (w > 0 && h > 0) {
            scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            scratchCanvas = new Canvas(scratchBitmap);
            Rect bounds = new Rect(0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight());
            // coverDrawable is null until setScratchSurfaceType has run, and the call fails
            // without it; the cover is stretched over the full bitmap.
            coverDrawable.setBounds(bounds);
            int startColor = ContextCompat.getColor(getContext(), R.color.scratch_start_gradient);
            int endColor = ContextCompat.getColor(getContext(), R.color.scratch_end_gradient);
            // The gradient runs top to bottom over the view height, and the cover drawable is
            // painted over it.
            gradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.MIRROR));
            scratchCanvas.drawRect(bounds, gradientPaint);
            coverDrawable.draw(scratchCanvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //get the x and y position of the touch event
        float x = event.getX();
        // Coordinates are relative to the view, matching the cover bitmap drawn at the origin.
        float y = event.getY();
        int eventAction = event.getAction();
        //respond to the different event actions
        switch (eventAction) {
            // Actions other than down, move and up, such as a cancel, are ignored, so a cancelled
            // stroke is never committed.
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setRevealListener(RevealListener r) {
        revealListener = r;
    }

    public void setScratchSurfaceType(int which) {
        // Zero picks the main cover; any other value picks the bonus cover.
        if(which == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_cover);
            coverDrawable = new BitmapDrawable(getResources(), bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bonus_cover);
            coverDrawable = new BitmapDrawable(getResources(), bitmap);
        }
    }

    public void setStrokeWidth(int dp) {
        // The value is multiplied by 12 and used as a pixel width, with no density conversion.
        this.erasePaint.setStrokeWidth(dp * 12.0f);
    }
}
