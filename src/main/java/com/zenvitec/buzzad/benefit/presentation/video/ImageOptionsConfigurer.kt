/*
 * Used as an image-options callback: invoking it sets one placeholder drawable for the loading,
 * error and empty-URL image states.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.imageloader.Options.ImageOptions

internal object ImageOptionsConfigurer :
    (ImageOptions) -> Unit {

    override fun invoke(imageOptions: ImageOptions) {
        imageOptions.applyPlaceholders()
    }

    /**
     * Overwrites any placeholders already set on the same options.
     */
    private fun ImageOptions.applyPlaceholders() {
        loadingImageResourceId = R.drawable.bz_ic_placeholder
        errorImageResourceId = R.drawable.bz_ic_placeholder
        emptyUrlImageResourceId = R.drawable.bz_ic_placeholder
    }
}
