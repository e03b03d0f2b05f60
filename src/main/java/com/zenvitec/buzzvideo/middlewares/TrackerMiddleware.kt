package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * Calls the campaign's tracking urls: the click beacons and the VAST click trackings when the
 * campaign's click was taken (its video item arrived), the final landing beacon when the landing
 * was shown.
 */
class TrackerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        next.dispatch(action)
        val campaignState = store.state.buzzVideoState().campaignState
        when (action) {
            is CampaignAction.SetVideoItem -> requestEventUrls(campaignState.clickBeacons + campaignState.vastClickTrackings)
            is LandingAction.Landed -> campaignState.videoItem?.finalLandingBeacon?.takeIf { it.isNotEmpty() }?.let {
                requestEventUrls(listOf(it))
            }
            else -> {}
        }
    }

    private fun requestEventUrls(eventUrls: Collection<String>) {
        requestEventUrlsUsecase.requestEventUrls(eventUrls)
            .subscribe({}, { throwable -> BuzzLog.e(TAG, "Failed to request the event urls", throwable) })
    }

    companion object {
        private const val TAG = "TrackerMiddleware"
    }
}
