/*
 * Domain contract: one call fetches a User by integer id, the other posts a referrer code and only
 * signals completion.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain

import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import io.reactivex.Completable
import io.reactivex.Single
interface UserReferralRepository {

    fun getUser(deviceId: Int): Single<User>

    fun postUserReferral(id: Int, referrerCode: String): Completable
}
