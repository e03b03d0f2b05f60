package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import io.reactivex.Single
import javax.inject.Inject

/**
 * Loads the ads of a unit for the current user. Ads need an open session: without an auth token
 * the load fails with INVALID_SESSION and nothing is asked of the server.
 */
class FetchAdUseCase @Inject constructor(
    private val adRepository: AdRepository,
    private val buzzAdSessionRepository: BuzzAdSessionRepository
) {
    fun execute(unitId: String, config: AdRequestConfig): Single<List<Ad>> {
        if (buzzAdSessionRepository.getAuthToken() == null) {
            return Single.error(ApiException(ApiException.ErrorType.INVALID_SESSION))
        }
        return adRepository.fetchAds(AdRequest(unitId, config, buzzAdSessionRepository.getUserProfile()))
    }
}
