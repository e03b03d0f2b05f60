/*
 * Implements PrivacyRepository by delegating to PrivacyDataSource. Fetched raw data is converted
 * to the domain PrivacyPolicy by PrivacyPolicyMapper, while posting passes straight through
 * unchanged.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.repository

import com.zenvitec.buzzscreen.sdk.privacy.data.datasource.PrivacyDataSource
import com.zenvitec.buzzscreen.sdk.privacy.data.mapper.PrivacyPolicyMapper
import com.zenvitec.buzzscreen.sdk.privacy.data.model.FetchPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.data.model.PostPrivacyPolicyParams
import com.zenvitec.buzzscreen.sdk.privacy.domain.PrivacyRepository
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

internal class PrivacyRepositoryImpl @Inject constructor(
    private val privacyDataSource: PrivacyDataSource,
    private val privacyPolicyMapper: PrivacyPolicyMapper
) : PrivacyRepository {
    /**
     * transform runs synchronously inside flatMap. If it throws, RxJava turns the exception into
     * an error on the returned Single instead of crashing.
     */
    override fun fetchPrivacyPolicy(fetchPrivacyPolicyParams: FetchPrivacyPolicyParams): Single<PrivacyPolicy> =
            privacyDataSource.fetchPrivacyPolicy(fetchPrivacyPolicyParams)
                    .flatMap { Single.just(privacyPolicyMapper.transform(it)) }

    /**
     * No mapping is needed, since the call only signals completion or error.
     */
    override fun postPrivacyPolicy(postPrivacyPolicyParams: PostPrivacyPolicyParams): Completable =
            privacyDataSource.postPrivacyPolicy(postPrivacyPolicyParams)
}
