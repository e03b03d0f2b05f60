package com.zenvitec.adnadloader

import io.reactivex.Single

/**
 * Loads one native ad through an ad network's SDK; the Single gives the renderer that draws it, or
 * fails when the network has no ad.
 */
interface SdkAdLoader {
    fun createRenderer(): Single<SdkRenderer>
}
