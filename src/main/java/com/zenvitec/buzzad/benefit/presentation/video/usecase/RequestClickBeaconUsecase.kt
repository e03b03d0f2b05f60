/*
 * Sends each event URL through the VideoEventDispatcher when the returned Completable is
 * subscribed, then completes straight away.
 */
package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import io.reactivex.Completable

class RequestClickBeaconUsecase(
    val videoEventDispatcher: VideoEventDispatcher,
) : RequestEventUrlsUsecase {
    override fun requestEventUrls(eventUrls: Collection<String>): Completable {
        return Completable.create {
            // An empty collection completes without any request, and the outcome of each request
            // never affects completion.
            for (eventUrl in eventUrls) {
                videoEventDispatcher.requestEventUrl(eventUrl)
            }
            it.onComplete()
        }
    }
}
