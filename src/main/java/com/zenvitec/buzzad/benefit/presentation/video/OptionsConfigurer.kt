/*
 * Acts as an image-loader options callback that hands image option setup to
 * ImageOptionsConfigurer.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.imageloader.Options

internal object OptionsConfigurer :
    (Options) -> Unit {

    override fun invoke(options: Options) {
        configure(options)
    }

    fun configure(options: Options) {
        options.imageOptions(ImageOptionsConfigurer)
    }
}
