/*
 * Wraps the callback-based PrivacyPolicyApi in an RxJava Single. execute delegates to
 * executeFromOld, which starts the API call when the Single is subscribed and completes it from
 * whichever listener callback fires.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain

import android.annotation.SuppressLint
import android.content.Context
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPolicyApi
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches the privacy policy through the callback-based PrivacyPolicyApi.
 */
class FetchPrivacyPolicyUseCaseOld @Inject constructor(
    private val context: Context
) {

    @SuppressLint("CheckResult")
    private fun executeFromOld(): Single<PrivacyPolicyOld> = Single.create { emitter ->
        PrivacyPolicyApi.callPrivacyPolicy(context, object :
                PrivacyPolicyApi.PrivacyPolicyResponseListener {
            override fun onFail() {
                // The failure callback carries no detail, so subscribers receive a bare
                // IllegalStateException with no message.
                emitter.onError(IllegalStateException())
            }

            override fun onSuccess(
                required: Boolean,
                title: String,
                content: String,
                consent: String
            ) {
                emitter.onSuccess(PrivacyPolicyOld(required, title, content, consent))
            }
        })
    }

    /**
     * Single.create runs its body once per subscriber, so each subscription starts a new
     * callPrivacyPolicy request.
     */
    fun execute(): Single<PrivacyPolicyOld> = executeFromOld()
}
