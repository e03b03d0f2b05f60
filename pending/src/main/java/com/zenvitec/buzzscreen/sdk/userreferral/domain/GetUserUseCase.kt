package com.zenvitec.buzzscreen.sdk.userreferral.domain

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import javax.inject.Inject

import l.b.u
import l.b.z.b.a

class GetUserUseCase @Inject constructor(
    private val userReferralRepository: UserReferralRepository
) {

    fun execute(
        id: Int
    ): u<User> {
        // The q(a.a()) step is applied here, so callers of execute get it without adding it
        // themselves.
        return userReferralRepository
            .getUser(id)
            .q(a.a())
    }
}
