/*
 * Implements a scratch-card overlay on top of the ImageView's drawable. onSizeChanged paints an
 * offscreen bitmap with a vertical gradient and the tiled cover chosen by setScratchSurfaceType,
 * so that method must run before the first layout. onDraw draws this bitmap over the image. Touch
 * strokes are drawn into the bitmap with a CLEAR-mode paint, which punches transparent holes.
 * After each committed segment, the view splits the image area into a rows-by-columns grid,
 * samples transparency per cell in an AsyncTask, and reports the smallest cell percentage to the
 * RevealListener.
 */
package com.miletix.ui.home.control;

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
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.hovans.android.log.LogByCodeLab;
import com.miletix.R;

import java.util.ArrayList;
import java.util.List;

public class ScratchImageView extends ImageView {
    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Scales the given width by 12 into pixels; init passes 6, so the default stroke is 72 px
     * wide.
     */
    public void setStrokeWidth(int width) {
        erasePaint.setStrokeWidth(width * 12.0F);
    }

    private void init() {
        touchCirclePath = new Path();

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setColor(0xFFFF0000);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.BEVEL);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(6);

        gradientPaint = new Paint();
        strokePath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        // The CLEAR transfer mode makes drawing with erasePaint wipe pixels instead of painting
        // its red color.
        setEraseMode();
    }

    /**
     * Zero selects the main cover and any other value selects the bonus cover. The tiled drawable
     * is painted into the bitmap only on the next onSizeChanged.
     */
    public void setScratchSurfaceType(int nScratchType) {
        if (nScratchType == 0) {
            Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.main_cover);
            coverDrawable = new BitmapDrawable(getResources(), b1);
            coverDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } else {
            Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.bonus_cover);
            coverDrawable = new BitmapDrawable(getResources(), b1);
            coverDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bitmap is recreated at every size change, so any earlier scratching is discarded and
        // the cover is repainted in full.
        this.scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.scratchCanvas = new Canvas(this.scratchBitmap);

        Rect r = new Rect(0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight());

        this.coverDrawable.setBounds(r);
        int startColor = ContextCompat.getColor(getContext(), R.color.scratch_start_gradient);
        int endColor = ContextCompat.getColor(getContext(), R.color.scratch_end_gradient);
        // The gradient runs top to bottom over the view height, from the start color to the end
        // color.
        gradientPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.MIRROR));
        this.scratchCanvas.drawRect(r, gradientPaint);
        this.coverDrawable.draw(this.scratchCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is drawn after super.onDraw so the cover sits above the image, and cleared
        // pixels let the image show through.
        canvas.drawBitmap(this.scratchBitmap, 0, 0, bitmapPaint);

        canvas.drawPath(strokePath, erasePaint);
    }

    /**
     * Begins a new stroke at the touch-down point; nothing is erased until a move or the touch-up
     * commits it.
     */
    private void startStroke(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Clears the overlay across the union of every grid cell, which reveals the whole image area
     * at once, then reports the ratio again and redraws.
     */
    public void clearBounds() {
        List<Rect> bounds = getImageBounds();

        Rect bounds2 = new Rect();

        for (Rect rect : bounds) {
            bounds2.union(rect);
        }

        int width = bounds2.right - bounds2.left;
        int height = bounds2.bottom - bounds2.top;

        int cx = bounds2.left + width / 2;
        int cy = bounds2.top + height / 2;

        bounds2.left = cx - width / 2;
        bounds2.top = cy - height / 2;
        bounds2.right = bounds2.left + width;
        bounds2.bottom = bounds2.top + height;

        //이미지영역을 투명하게 지운다.
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.scratchCanvas.drawRect(bounds2, clearPaint);

        computeRevealRatio();
        invalidate();
    }

    /**
     * Ignores moves under 4 px on both axes, so a move of (3, 2) leaves the path and the last
     * point unchanged. Otherwise it curves to the midpoint between the last and the current point,
     * with the last point as the control, and commits that segment at once.
     */
    private void moveStroke(float x, float y) {
        if (LogByCodeLab.d()) LogByCodeLab.d("touch moving");
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 4f || dy >= 4f) {
            strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;

            commitStroke();
        }

        touchCirclePath.reset();
        touchCirclePath.addCircle(this.lastX, this.lastY, 30, Path.Direction.CW);
    }

    /**
     * Draws the pending path into the bitmap, then restarts the path at the last point so the next
     * segment joins on without redrawing the old ones.
     */
    private void commitStroke() {
        strokePath.lineTo(lastX, lastY);
        this.scratchCanvas.drawPath(strokePath, erasePaint);
        touchCirclePath.reset();

        strokePath.reset();
        strokePath.moveTo(lastX, lastY);

        computeRevealRatio();
    }

    private void endStroke() {
        commitStroke();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                invalidate();
                break;
        }
        // Returning true for every action keeps the view receiving the move and up events that
        // follow a down.
        return true;
    }

    public int getColor() {
        return erasePaint.getColor();
    }

    public Paint getErasePaint() {
        return erasePaint;
    }

    public void setEraseMode() {
        this.getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Sets the RevealListener used to detect when the ScratchImageView has been revealed.
     *
     * @param listener The new RevealListener
     */
    public void setRevealListener(RevealListener listener) {
        revealListener = listener;
    }

    /**
     * @return true if the ScratchImageView has been revealed. False otherwise
     */
    public boolean isRevealed() {
        return revealed;
    }

    /**
     * An interface used to detect when the ScratchImageView has been revealed.
     * When revealRatio is 100 the complete image has been revealed.
     * When revealRatio is 0 no image has been revealed.
     */
    public interface RevealListener {
        void onReveal(ScratchImageView v, float revealRatio);
    }

    /**
     * Skips all work when there is no listener. The grid is computed here on the calling thread
     * because it reads view state; only the pixel sampling runs in the background.
     */
    private void computeRevealRatio() {
        if (isRevealed()) return;
        if (revealListener == null) return;

        final List<Rect> boundsList = getImageBounds();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return computeMinRatio((Integer[]) objects);
            }

            @Override
            public void onPostExecute(Object revealed) {
                notifyReveal((Boolean) revealed);
            }

            protected Boolean computeMinRatio(Integer... params) {
                float min = 100f;

                for (Rect rect : boundsList) {
                    // Samples one pixel every 16 px in each direction and counts the fully
                    // transparent ones.
                    int scanStep = 16;
                    int scanCount = 0;
                    for (int x = rect.left; x < rect.right; x += scanStep) {
                        for (int y = rect.top; y < rect.bottom; y += scanStep) {
                            int alpha = Color.alpha(scratchBitmap.getPixel(x, y));
                            if (alpha == 0) scanCount++;
                        }
                    }

                    // Divides by the count of whole 16 px steps per axis: a 160x160 cell has 10x10
                    // = 100 samples, so 50 cleared gives 50. A cell under 16 px on a side makes
                    // the divisor zero, and the float division then yields Infinity or NaN instead
                    // of throwing.
                    float ratio = (float) scanCount / (float) ((rect.width() / scanStep) * (rect.height() / scanStep)) * 100;
                    if (LogByCodeLab.d()) LogByCodeLab.d("ratio: " + String.valueOf(ratio));

                    // min starts at 100, so the reported value is the percentage of the
                    // least-revealed cell and is never above 100 unless it is NaN.
                    min = Math.min(min, ratio);
                }

                // This field is written on the background thread and read by onPostExecute on the
                // UI thread; notifyReveal ignores the returned Boolean.
                revealRatio = min;

                return false;
            }

            public void notifyReveal(Boolean revealed) {
                revealListener.onReveal(ScratchImageView.this, revealRatio);
            }
        }.execute(new Integer[]{rows, columns});
    }

    /**
     * Both values must be positive, because zero makes getImageBounds divide by zero.
     */
    public void setGrid(int row, int column) {
        this.rows = row;
        this.columns = column;
    }

    /**
     * Returns the cells of a rows-by-columns grid over the area the drawable occupies, listed row
     * by row. A drawable must be set.
     */
    public List<Rect> getImageBounds() {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();
        int vwidth = (this.getWidth() - paddingLeft) - paddingRight;
        int vheight = (this.getHeight() - paddingBottom) - paddingTop;
        int vCenterX = vwidth / 2;
        int vCenterY = vheight / 2;

        Drawable d = getDrawable();
        Rect dBounds = d.getBounds();
        int dWidth = d.getIntrinsicWidth();
        int dHeight = d.getIntrinsicHeight();

        // A drawable without an intrinsic size falls back to its bounds, and either size is then
        // clamped to the padded content size.
        if (dWidth <= 0)
            dWidth = dBounds.right - dBounds.left;
        if (dHeight <= 0)
            dHeight = dBounds.bottom - dBounds.top;
        if (dHeight > vheight) {
            dHeight = vheight;
        }
        if (dWidth > vwidth) {
            dWidth = vwidth;
        }

        ScaleType scaleType = this.getScaleType();
        int left, top;
        // For FIT_START, FIT_END and CENTER the drawable keeps its clamped size and is centered
        // vertically: a content height of 200 and a drawable height of 100 give a top of 50. Every
        // other scale type is treated as filling the whole padded area.
        switch (scaleType) {
            case FIT_START:
                left = paddingLeft;
                top = vCenterY - dHeight / 2;
                break;
            case FIT_END:
                left = vwidth - paddingRight - dWidth;
                top = vCenterY - dHeight / 2;
                break;
            case CENTER:
                left = vCenterX - dWidth / 2;
                top = vCenterY - dHeight / 2;
                break;
            default:
                left = paddingLeft;
                top = paddingTop;
                dWidth = vwidth;
                dHeight = vheight;
                break;
        }

        int startLeft = left;

        // Integer division drops leftover pixels: a 300 px width in 4 columns gives 75 px cells,
        // but 301 px leaves the last pixel outside every cell.
        int boxWidth = dWidth / columns;
        int boxHeight = dHeight / rows;

        List<Rect> boundsList = new ArrayList<Rect>();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                boundsList.add(new Rect(left, top, left + boxWidth, top + boxHeight));
                left += boxWidth;
            }
            left = startLeft;
            top += boxHeight;
        }

        return boundsList;
    }

    private BitmapDrawable coverDrawable;
    private Paint bitmapPaint;
    private Bitmap scratchBitmap;
    private Canvas scratchCanvas;
    private Paint gradientPaint;

    public float revealRatio;
    private RevealListener revealListener;
    private Path strokePath;
    private Path touchCirclePath;
    private Paint erasePaint;

    private float lastX;
    private float lastY;

    private int rows = 1;
    private int columns = 1;
    private boolean revealed;
}
