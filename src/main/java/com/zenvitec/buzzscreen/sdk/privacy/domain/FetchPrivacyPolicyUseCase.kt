/*
 * Builds fetch parameters from a country and unit ID, requests the policy from PrivacyRepository,
 * and delivers the result on the Android main thread.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

internal class FetchPrivacyPolicyUseCase @Inject constructor(
    private val privacyRepository: PrivacyRepository
) {
    /**
     * observeOn moves only downstream delivery. The thread on which the repository work runs is
     * left to the source.
     */
    fun execute(country: String, unitId: String): Single<PrivacyPolicy> =
            privacyRepository.fetchPrivacyPolicy(FetchPrivacyPolicyParams().also {
                it.unitId = unitId
                it.country = country
            }).observeOn(AndroidSchedulers.mainThread())
}
