package com.zenvitec.buzzscreen.sdk.userreferral.domain

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
class PostUserReferralUseCase @Inject constructor(
    private val userReferralRepository: UserReferralRepository
) {

    fun execute(
        id: Int,
        referrerCode: String
    ): Completable {
        // The subscribeOn(AndroidSchedulers.mainThread()) step is applied here, so callers of execute get it without adding it
        // themselves.
        return userReferralRepository
            .postUserReferral(id, referrerCode)
            .subscribeOn(AndroidSchedulers.mainThread())
    }
}
