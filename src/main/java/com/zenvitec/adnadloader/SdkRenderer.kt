package com.zenvitec.adnadloader

import com.zenvitec.imageloader.ImageLoader

/**
 * One ad loaded by an ad network's SDK, drawn into the views an [AdnViewBinder] names.
 */
abstract class SdkRenderer {
    abstract fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader)

    /** Releases what render attached to the views. */
    abstract fun destroy()
}
