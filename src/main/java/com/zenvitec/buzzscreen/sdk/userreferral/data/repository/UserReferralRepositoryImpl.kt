/*
 * Fetches a user from the data source and converts the entity into the domain User, while referral
 * posts go through to the data source unchanged. Neither call adds schedulers or error handling
 * here, so threading and failures come from the data source.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.repository

import com.zenvitec.buzzscreen.sdk.userreferral.data.datasource.UserReferralDataSource
import com.zenvitec.buzzscreen.sdk.userreferral.data.mapper.UserMapper
import com.zenvitec.buzzscreen.sdk.userreferral.domain.UserReferralRepository
import com.zenvitec.buzzscreen.sdk.userreferral.domain.model.User

import javax.inject.Inject

import io.reactivex.Completable
import io.reactivex.Single
class UserReferralRepositoryImpl @Inject constructor(
    private val userReferralDataSource: UserReferralDataSource,
    private val userMapper: UserMapper
) : UserReferralRepository {

    override fun getUser(id: Int): Single<User> {
        // If the mapper throws inside flatMap, the returned Single fails with that exception.
        return userReferralDataSource.getUser(id).flatMap { entity ->
            Single.just(userMapper.transform(entity))
        }
    }

    override fun postUserReferral(id: Int, referrerCode: String): Completable {
        return userReferralDataSource.postUserReferral(id, referrerCode)
    }
}
