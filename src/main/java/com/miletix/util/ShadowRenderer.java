package com.miletix.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Draws the bitmap scaled into the output with a blurred, offset shadow behind it.
 */
public class ShadowRenderer {
  public static Bitmap createShadowBitmap(Bitmap original, int outWidth, int outHeight,
      int shadowColor,
      int shadowSize, float dx, float dy) {
    // ALPHA_8 is enough because only the silhouette's coverage is needed; the colour comes later
    // from the paint.
    Bitmap shadow = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ALPHA_8);

    // Setup the boundary matrix so the object is nicely scaled
    // down in the shadow...
    Matrix shadowTranslation = new Matrix();
    RectF shadowSrc = new RectF(0, 0, original.getWidth(), original.getHeight());
    // The target is shrunk by the offset so the shifted copy still fits inside the output bounds.
    RectF shadowDst =
        new RectF(0, 0, outWidth - dx, outHeight - dy);
    shadowTranslation.setRectToRect(shadowSrc, shadowDst, Matrix.ScaleToFit.CENTER);

    // Aplicamos la matriz de translacion al mismo tiempo que se dibuja el
    // objeto que genera la sombra
    Matrix matrix1 = new Matrix(shadowTranslation);
    matrix1.postTranslate(dx, dy);

    // Aca se hace el trabajo, se dibuja el objeto y luego con PorterDuff.Mode.SRC_OUT
    // se remueve la superposicion del obejto y la sombra, de modo que se ve
    // la sombra solamente. De otro modo, en transparencias parciales de
    // la sombra, el objeto tambien se vera (y queremos un negro plano)
    Canvas c = new Canvas(shadow);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    c.drawBitmap(original, shadowTranslation, paint);
    // SRC_OUT keeps only the part of the offset copy outside the first draw, so the object never
    // shows through a translucent shadow.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    c.drawBitmap(original, matrix1, paint);

    // Aplicamos el efecto mask blur (sombra suave) al objeto
    BlurMaskFilter blurMask = new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL);
    // reset drops the SRC_OUT mode before drawing onto the ARGB bitmap.
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(shadowColor);
    paint.setMaskFilter(blurMask);
    paint.setFilterBitmap(true);

    // Dibujamos el shadow con el filtro blur aplicado
    Bitmap ret = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
    c = new Canvas(ret);
    // Drawing an ALPHA_8 bitmap tints it with the paint colour, and the blur applies here.
    c.drawBitmap(shadow, 0, 0, paint);

    // por ultimo se dibuja el objeto original
    c.drawBitmap(original, shadowTranslation, null);

    // The temporary mask is freed right away; the returned bitmap is owned by the caller.
    shadow.recycle();

    return ret;
  }
}
