/*
 * Posts the user's privacy choice to PrivacyRepository together with the current session key and
 * device ID, and reports completion on the Android main thread.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import com.zenvitec.buzzscreen.sdk.params.collector.DeviceIdCollector
import com.zenvitec.buzzscreen.sdk.params.collector.SessionKeyCollector
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

internal class PostPrivacyPolicyUseCase @Inject constructor(
    private val privacyRepository: PrivacyRepository,
    private val sessionKeyCollector: SessionKeyCollector,
    private val deviceIdCollector: DeviceIdCollector
) {
    /**
     * Both collectors run when execute is called, not at subscription. Resubscribing to the
     * returned Completable therefore reuses the session key and device ID captured at call time.
     */
    fun execute(required: Boolean): Completable =
            privacyRepository.postPrivacyPolicy(PostPrivacyPolicyParams(
                    required,
                    sessionKeyCollector.collect(),
                    deviceIdCollector.collect()
            )).observeOn(AndroidSchedulers.mainThread())
}
