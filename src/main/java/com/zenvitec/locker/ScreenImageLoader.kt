/*
 * Loads an image URL into a weakly held ImageView, and tracks progress in imageLoadStatus so that
 * repeated displayImage calls are ignored while a load is running or after it has finished.
 * displayImage checks readyToDisplayImage first. It then hands the URL, the quality flag and the
 * ratio to BuzzLocker's loader, along with a wrapping listener that moves the status to LOADING,
 * COMPLETED or FAILED. An empty or "default" URL instead shows defaultImageResource through
 * BuzzScreen's loader. setImageLoadingStatus lets callers put the status back to INIT or FAILED so
 * a new load can start.
 */
package com.zenvitec.locker

import android.text.TextUtils
import android.widget.ImageView
import com.zenvitec.buzzscreen.sdk.BuzzScreen
import com.zenvitec.imageloader.Options
import com.zenvitec.imageloader.imageLoaderOptions
import com.zenvitec.lib.BuzzLog
import java.lang.ref.WeakReference

open class ScreenImageLoader(
    imageUrl: String?,
    imageView: ImageView,
    highQuality: Boolean
) {

    enum class ImageLoadStatus {
        INIT,
        LOADING,
        FAILED,
        COMPLETED
    }

    companion object {
        val TAG = ScreenImageLoader::class.java.name
    }

    private var defaultImageResource: Int = 0

    /**
     * Held weakly so this loader does not keep the view alive; each use returns early or skips
     * loading once the view has been collected.
     */
    protected var wrImageView = WeakReference(imageView)
    protected var imageLoadStatus = ImageLoadStatus.INIT

    // Custom Options
    protected var imageUrl: String? = null
    protected var highQuality: Boolean
    /**
     * Passed unchanged to displayImageWithOption; stays 0 unless setMaxHeightToWidthRatio is
     * called.
     */
    private var maxHeightToWidthRatio: Float = 0f

    init {
        this.imageUrl = imageUrl
        this.highQuality = highQuality
    }

    private fun showDefaultImage() {
        // A resource id of 0 means none was set, so nothing is shown and no warning is logged.
        if (defaultImageResource != 0) {
            val imageView = wrImageView.get() ?: return

            BuzzLog.w(TAG, "Cannot load image: " + imageUrl)

            val options = imageLoaderOptions {
                this.imageOptions {
                    setEmptyUrlImageResourceId(defaultImageResource)
                }
            }
            BuzzScreen.getInstance().imageLoader.displayImage(null, imageView, options)
        }
    }

    /**
     * Wraps the caller's listener so the status changes before each callback is forwarded; with a
     * null listener, only the status is tracked.
     */
    protected fun createImageLoaderListener(listener: Options.ImageLoaderListener?): Options.ImageLoaderListener {
        return object : Options.ImageLoaderListener {
            override fun onError(exception: Exception) {
                imageLoadStatus = ImageLoadStatus.FAILED
                listener?.onError(exception)
            }

            override fun onStart() {
                imageLoadStatus = ImageLoadStatus.LOADING
                listener?.onStart()
            }

            override fun onSuccess() {
                imageLoadStatus = ImageLoadStatus.COMPLETED
                listener?.onSuccess()
            }
        }
    }

    open fun displayImage() {
        displayImage(null)
    }

    open fun displayImage(listener: Options.ImageLoaderListener?) {
        if (readyToDisplayImage()) {
            val imageView = this.wrImageView.get() ?: return

            val imageLoader: BuzzLockerImageLoader = BuzzLocker.getInstance().imageLoader
            imageLoader.displayImageWithOption(
                this.imageUrl,
                imageView,
                this.createImageLoaderListener(listener),
                this.highQuality,
                this.maxHeightToWidthRatio
            )
        }
    }

    protected fun readyToDisplayImage(): Boolean {
        // INIT and FAILED both fall through, so a failed load is tried again on the next
        // displayImage call.
        if (this.imageLoadStatus == ImageLoadStatus.COMPLETED || this.imageLoadStatus == ImageLoadStatus.LOADING) {
            BuzzLog.d(TAG, "imageLoadStatus " + this.imageLoadStatus)
            return false
        }

        if (this.wrImageView.get() != null) {
            if (TextUtils.isEmpty(this.imageUrl) || "default" == this.imageUrl) {
                BuzzLog.d(TAG, "default image url")
                this.showDefaultImage()
                // Set to COMPLETED even when no default resource exists, so later calls skip this
                // view until the status is reset.
                this.imageLoadStatus = ImageLoadStatus.COMPLETED
                return false
            } else {
                return true
            }
        } else {
            return false
        }
    }

    fun setDefaultImageResource(resId: Int) {
        this.defaultImageResource = resId
    }

    fun setImageLoadingStatus(imageLoadStatus: ImageLoadStatus) {
        this.imageLoadStatus = imageLoadStatus
    }

    fun setMaxHeightToWidthRatio(maxHeightToWidthRatio: Float) {
        this.maxHeightToWidthRatio = maxHeightToWidthRatio
    }
}
