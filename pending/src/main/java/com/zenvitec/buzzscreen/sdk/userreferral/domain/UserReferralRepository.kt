package com.zenvitec.buzzscreen.sdk.userreferral.domain

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import l.b.b
import l.b.u

interface UserReferralRepository {

    /**
     * The implementation passes this value to the data source unchanged.
     */
    fun getUser(deviceId: Int): u<User>

    fun postUserReferral(id: Int, referrerCode: String): b
}
