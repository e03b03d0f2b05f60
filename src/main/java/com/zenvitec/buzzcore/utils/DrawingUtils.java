package com.zenvitec.buzzcore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

public class DrawingUtils {
    private static final String DUMMY_TEXT = "AD";

    public static int dipToPixel(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The text drawn in the given size and colour on a transparent bitmap just big enough;
     * null for empty text.
     */
    public static Bitmap getTextBitmap(String text, int textSize, int color) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * Like getTextBitmap, but empty text gives the bitmap of a placeholder word instead of null.
     */
    public static Bitmap getTextBitmapOrDummy(String text, int textSize, int color) {
        Bitmap bitmap = getTextBitmap(text, textSize, color);
        return bitmap != null ? bitmap : getTextBitmap(DUMMY_TEXT, textSize, color);
    }
}
