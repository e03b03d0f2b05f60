package com.zenvitec.buzzvideo.domain

import io.reactivex.Completable

/**
 * Opens the landing url in the host's browser.
 */
interface LandingBrowserUsecase {
    fun landing(landingUrl: String): Completable
}
