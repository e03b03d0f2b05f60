package com.zenvitec.buzzscreen.sdk.userreferral.domain

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import javax.inject.Inject

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
class GetUserUseCase @Inject constructor(
    private val userReferralRepository: UserReferralRepository
) {

    fun execute(
        id: Int
    ): Single<User> {
        // The observeOn(AndroidSchedulers.mainThread()) step is applied here, so callers of execute get it without adding it
        // themselves.
        return userReferralRepository
            .getUser(id)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
