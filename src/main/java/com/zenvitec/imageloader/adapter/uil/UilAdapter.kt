/*
 * Implements the library-neutral image loader adapter on top of one Universal Image Loader (UIL)
 * instance. The plain display and preload calls go straight to that instance, so they use whatever
 * default display options it was configured with. The options overload turns each set field of
 * Options into a fresh DisplayImageOptions, wraps any bitmap processor in OptionsBitmapProcessor
 * and bridges the optional listener through createUilListener before handing the request to UIL.
 * Loading priority cannot change per request here, because thread priority is fixed when UIL is
 * configured.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.Options
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

internal class UilAdapter(
        private val uil: ImageLoader
): ImageLoaderAdapter {

    companion object {
        private const val TAG = "com.zenvitec.imageloader.adapter.uil.UilAdapter"
    }

    override fun destroy() {
        uil.destroy()
    }

    override fun displayImage(url: String?, view: ImageView) {
        uil.displayImage(url, view)
    }

    override fun preloadImage(url: String?) {
        // Loads with no target view and no listener, so the result lands only in the caches
        // enabled by UIL's default display options.
        uil.loadImage(url, null)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        // The priority is only logged and has no effect on this request.
        options.priority?.let {
            BuzzLog.d(TAG, "UIL cannot loading priority after initialization")
        }

        // Each option below is applied only when set; unset fields keep this fresh builder's own
        // defaults rather than inheriting any other options.
        val displayOptionsBuilder = DisplayImageOptions.Builder()

        options.imageOptions.loadingImageResourceId?.let {
            displayOptionsBuilder.showImageOnLoading(it)
        }
        options.imageOptions.errorImageResourceId?.let {
            displayOptionsBuilder.showImageOnFail(it)
        }
        options.imageOptions.emptyUrlImageResourceId?.let {
            displayOptionsBuilder.showImageForEmptyUri(it)
        }
        options.imageOptions.bitmapConfig?.let {
            displayOptionsBuilder.bitmapConfig(it)
        }
        options.imageOptions.bitmapProcessor?.let {
            displayOptionsBuilder.postProcessor(OptionsBitmapProcessor(it))
        }

        options.cacheOptions.isMemoryCached?.let {
            displayOptionsBuilder.cacheInMemory(it)
        }
        options.cacheOptions.isDiskCached?.let {
            displayOptionsBuilder.cacheOnDisk(it)
        }

        val displayOptions = displayOptionsBuilder.build()

        uil.displayImage(url, view, displayOptions, createUilListener(options.imageLoaderListener))
    }

    /**
     * Returns null when no listener is given, so UIL then runs without callbacks.
     */
    private fun createUilListener(listener: Options.ImageLoaderListener?): ImageLoadingListener? {
        return listener?.let {
            // Forwards UIL loading callbacks to the library-neutral listener
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    it.onStart()
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    // Both the type and the cause may be null, in which case the message ends in
                    // "null" and the exception has no cause.
                    it.onError(Exception("Image loading failed: " + failReason?.type, failReason?.cause))
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    it.onSuccess()
                }

                /**
                 * A cancelled load reports nothing, so the neutral listener receives neither
                 * success nor error for it.
                 */
                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            }
        }
    }
}
