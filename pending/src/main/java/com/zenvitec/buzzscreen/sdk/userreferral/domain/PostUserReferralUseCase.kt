package com.zenvitec.buzzscreen.sdk.userreferral.domain

import javax.inject.Inject

import l.b.b
import l.b.z.b.a

class PostUserReferralUseCase @Inject constructor(
    private val userReferralRepository: UserReferralRepository
) {

    fun execute(
        id: Int,
        referrerCode: String
    ): b {
        // The k(a.a()) step is applied here, so callers of execute get it without adding it
        // themselves.
        return userReferralRepository
            .postUserReferral(id, referrerCode)
            .k(a.a())
    }
}
