/*
 * Renders text into a square bitmap and loads remote images through the Universal Image Loader
 * singleton. loadImageWithCallback and loadImageInto each wrap their target in an ImageAware and
 * route through loadImage. loadImage turns the loader's listener events into the LoadCallback's
 * onComplete or onFailed. The loader must already be initialised, for instance by
 * ImageLoaderHelper.initImageLoader.
 */
package com.zenvitec.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.zenvitec.core.log.Logger;
import com.zenvitec.core.view.ClickHelper;

public class BitmapUtils {

	public static Bitmap createTextBitmap(String text, float textSize, int textColor, int backgroundColor) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The baseline sits at the magnitude of the ascent, so the tallest glyphs start at the top
		// edge.
		float baseline = -textPaint.ascent(); // ascent() is negative
		int width = Math.max((int) (textPaint.measureText(text) + 0.5f), 1);
		int height = Math.max((int) (baseline + textPaint.descent() + 0.5f), 1);
		// These two lines make the bitmap square using the larger side. Text measuring 30 by 12
		// pixels yields a 30 by 30 bitmap, with the text centred horizontally and drawn from the
		// top.
		width = Math.max(width, height);
		height = Math.max(width, height);
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);

		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		canvas.drawRect(0, 0, width, height, backgroundPaint);

		// With Align.CENTER the x coordinate is the text's midpoint; width / 2 is integer
		// division.
		canvas.drawText(text, width / 2, baseline, textPaint);
		return image;
	}

	public static void loadImage(final String url, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, final LoadCallback callback) {
		// An empty url, including the literal "null", returns at once without calling either
		// callback method.
		if (StringUtils2.isEmpty(url)) { return; }
		try {
			// Results arrive through the listener rather than as a return value. The callback
			// hears of completion or failure, and a cancellation counts as a failure.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageAware, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if (Logger.isEnabled()) {
						Logger.warn("BitmapUtils", "[BitmapUtils] onLoadCancelled() " + url);
					}
					if (callback != null) {
						callback.onFailed();
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					if (Logger.isEnabled()) {
						Logger.debug("BitmapUtils", "[BitmapUtils] onLoadingComplete() " + url);
					}
					if (callback != null) {
						callback.onComplete(bitmap);
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
					if (Logger.isEnabled()) {
						Logger.warn("BitmapUtils", "[BitmapUtils] onLoadingFailed() " + url);
						Logger.error("BitmapUtils", "Reason: " + failReason.getType().name());
						Logger.logException(failReason.getCause());
					}
					if (callback != null) {
						callback.onFailed();
					}
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					if (Logger.isEnabled()) {
						Logger.warn("BitmapUtils", "[BitmapUtils] onLoadingStarted() " + url);
					}
				}
			});
		} catch (Exception e) {
			// An exception thrown synchronously by displayImage is also reported through onFailed.
			if (Logger.isEnabled()) {
				Logger.logExceptionWithMessage("BitmapUtils", "onLoadFailed() " + url, e);
			}
			if (callback != null) {
				callback.onFailed();
			}
		}
	}

	public static void loadImageWithCallback(final String url, final LoadCallback callback) {
		// A NonViewAware decodes into no view, so the bitmap reaches only the callback.
		final com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(0, 0);
		final com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(targetSize, com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP);
		loadImage(url, imageAware, callback);
	}

	public static void loadImageInto(final String url, final ImageView imageView, final LoadCallback callback) {
		final com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView);
		loadImage(url, imageAware, new LoadCallback() {
			@Override
			public void onComplete(final Bitmap bitmap) {
				// If the view's activity has already finished, the bitmap is dropped and the
				// caller's callback is not called.
				if (ClickHelper.isActivityFinished(imageView.getContext())) { return; }
				imageView.setImageBitmap(bitmap);
				if (callback != null) {
					callback.onComplete(bitmap);
				}
			}

			@Override
			public void onFailed() {}
		});
	}

	public interface LoadCallback {

		void onFailed();
		void onComplete(Bitmap bitmap);

	}

}
