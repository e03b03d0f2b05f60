/*
 * Bitmap helpers: one draws a blurred, offset drop shadow under a scaled copy of an image, and the
 * other renders a line of text into a bitmap sized to fit it.
 */
package com.miletix.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapUtils {

    /**
     * The content is scaled to fit, centered, within (width - dx) by (height - dy), and the shadow
     * is that silhouette shifted by dx, dy. Example: a 100x50 content bitmap with width 210,
     * height 110 and dx = dy = 10 fits a 200x100 box at scale 2, which leaves room for a 10px
     * shadow to the right and below.
     */
    public static Bitmap getShadowedBitmap(Bitmap contentBitmap, int width, int height, int shadowColor, int shadowRadius, float dx, float dy) {
        Bitmap shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Matrix matEnlarge = new Matrix();
        matEnlarge.setRectToRect(
                new RectF(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight()),
                new RectF(0, 0, width - dx, height - dy),
                Matrix.ScaleToFit.CENTER);
        Matrix matShift = new Matrix(matEnlarge);
        matShift.postTranslate(dx, dy);
        Canvas shadowCanvas = new Canvas(shadowBitmap);
        Paint pntShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowCanvas.drawBitmap(contentBitmap, matEnlarge, pntShadow);
        // subtract shifted content shadow bitmap to leave shifted shadow
        // bitmap
        pntShadow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)); // Porter-Duff
        // SRC_OUT keeps the shifted silhouette only where the unshifted one is transparent, so the
        // mask holds just the part of the shadow that shows past the content.
        shadowCanvas.drawBitmap(contentBitmap, matShift, pntShadow);
        // blur the final shadow bitmap
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL);
        pntShadow.reset();
        pntShadow.setAntiAlias(true);
        pntShadow.setColor(shadowColor);
        pntShadow.setMaskFilter(blurMaskFilter);
        pntShadow.setFilterBitmap(true);
        Bitmap returnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnBitmap);
        // An ALPHA_8 bitmap drawn with this paint takes the paint's color, so the mask appears in
        // shadowColor, blurred by the mask filter; the content is then drawn on top.
        c.drawBitmap(shadowBitmap, 0.0f, 0.0f, pntShadow);
        c.drawBitmap(contentBitmap, matEnlarge, null);
        shadowBitmap.recycle();
        return returnBitmap;

    }

    /**
     * Width is the measured text width and height is ascent plus descent, both rounded. Example:
     * ascent -30, descent 8 and a measured width of 99.6 give a 100x38 bitmap with the baseline at
     * 30. Empty text measures 0, and createBitmap rejects a zero width.
     */
    public static Bitmap getTextBitmap(String text, float textSize, int color) {
        Paint paint = new Paint();
        paint.setTextSize(textSize); // in px
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawText(text, 0, baseline, paint);
        return textBitmap;
    }
}
