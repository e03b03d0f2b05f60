/*
 * Declares the referral data operations: fetching a user entity by id, and posting a referrer code
 * whose result is only completion or error.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.datasource

import com.zenvitec.buzzscreen.sdk.userreferral.data.model.UserEntity

import io.reactivex.Completable
import io.reactivex.Single

interface UserReferralDataSource {
    fun getUser(userId: Int): Single<UserEntity>
    fun postUserReferral(userId: Int, referrerCode: String): Completable
}
