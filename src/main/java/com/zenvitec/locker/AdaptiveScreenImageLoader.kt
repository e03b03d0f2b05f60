/*
 * Shows a screen image through the shared locker image loader and fits tall images to the portrait
 * screen. displayImage checks readiness and the weakly held ImageView, then hands the loader a
 * ScreenBitmapProcessor tagged with TAG. The processor compares image and usable-screen
 * height-to-width ratios against the companion thresholds, and either crops the bitmap or posts a
 * scale type to the view.
 */
package com.zenvitec.locker

import android.graphics.Bitmap
import android.widget.ImageView
import com.zenvitec.buzzcore.utils.DeviceUtils
import com.zenvitec.buzzcore.utils.DrawingUtils
import com.zenvitec.imageloader.Options
import com.zenvitec.lib.BuzzLog

class AdaptiveScreenImageLoader(
    imageUrl: String?,
    imageView: ImageView,
    highQuality: Boolean
) : ScreenImageLoader(imageUrl, imageView, highQuality) {
    override fun displayImage() {
        displayImage(null)
    }

    /**
     * Does nothing if the loader is not ready or the view has been collected; the caller's
     * listener is wrapped by createImageLoaderListener.
     */
    override fun displayImage(listener: Options.ImageLoaderListener?) {
        if (readyToDisplayImage()) {
            val imageView: ImageView? = wrImageView.get()
            if (imageView != null) {
                BuzzLocker.getInstance().getImageLoader().displayImageWithOption(
                    imageUrl,
                    imageView,
                    createImageLoaderListener(listener),
                    highQuality,
                    ScreenBitmapProcessor(imageView),
                    TAG
                )
            }
        }
    }

    private class ScreenBitmapProcessor(private val imageView: ImageView) : Options.BitmapProcessor {
        override fun process(bitmap: Bitmap): Bitmap {
            var resultBitmap: Bitmap? = null

            val imageWidth = bitmap.width.toFloat()
            val imageHeight = bitmap.height.toFloat()

            // Only images at least 1.8 times taller than wide are handled, e.g. 1000x2000 gives
            // 2.0; other images, or zero width, come back unchanged.
            if (imageWidth > 0 && imageHeight / imageWidth >= LONG_SHAPED_IMAGE_THRESHOLD_RATIO) {
                val screenSize = DeviceUtils.getPortraitScreenSize(imageView.context)
                val statusBarHeight = DrawingUtils.getStatusBarHeight(
                    imageView.context
                ).toFloat()
                val viewWidth = screenSize.x.toFloat()
                // Usable height is the portrait screen height minus the status bar, e.g. 1920 - 72
                // = 1848 on a 1080-wide screen, a ratio of about 1.71.
                val viewHeight = screenSize.y - statusBarHeight

                if (viewWidth > 0) {
                    var scaleType = ImageView.ScaleType.FIT_XY
                    // A usable ratio of 2.16 or more keeps FIT_XY, 1.7 up to 2.16 uses
                    // CENTER_CROP, and below 1.7 crops the bitmap itself while keeping FIT_XY.
                    if (viewHeight / viewWidth >= LONG_SHAPED_VIEW_THRESHOLD_RATIO) {
                        // keep FIT_XY
                    } else if (viewHeight / viewWidth >= LONG_SHAPED_VIEW_BASE_RATIO) {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        val resultWidth = imageWidth
                        // The crop keeps full width and a 1.7 height ratio centred vertically: for
                        // 1000x2000 the height is 1700 and the top offset is (2000 - 1700) / 2 =
                        // 150.
                        val resultHeight = (LONG_SHAPED_VIEW_BASE_RATIO * imageWidth).toInt()
                        val resultPosX = 0
                        val resultPosY = ((imageHeight - resultHeight) / 2).toInt()
                        // On OutOfMemoryError the failure is logged and resultBitmap stays null,
                        // so the original bitmap is returned.
                        try {
                            resultBitmap = Bitmap.createBitmap(
                                bitmap, resultPosX, resultPosY, resultWidth.toInt(),
                                resultHeight
                            )
                        } catch (e: OutOfMemoryError) {
                            BuzzLog.e(TAG, e)
                        }
                    }
                    // The scale type is applied through post, so the ImageView is changed from its
                    // message queue rather than inside process.
                    imageView.post(ScaleTypeRunnable(imageView, scaleType))
                }
            }

            return resultBitmap ?: bitmap
        }

        private class ScaleTypeRunnable(
            private val imageView: ImageView,
            private val scaleType: ImageView.ScaleType
        ) : Runnable {
            override fun run() {
                imageView.scaleType = scaleType
            }
        }
    }

    companion object {
        const val LONG_SHAPED_IMAGE_THRESHOLD_RATIO = 1.8f
        const val LONG_SHAPED_VIEW_BASE_RATIO = 1.7f
        const val LONG_SHAPED_VIEW_THRESHOLD_RATIO = 2.16f
        val TAG: String = AdaptiveScreenImageLoader::class.java.name
    }
}
