package com.zenvitec.buzzad.benefit.privacy.data.repository

import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import javax.inject.Inject

class PrivacyPolicyRepositoryImpl @Inject constructor(
    private val privacyPolicyDataSource: PrivacyPolicyDataSource
) : PrivacyPolicyRepository {
    override fun isAccepted(): Boolean = privacyPolicyDataSource.isAccepted()

    override fun updateAcceptedStatus(accepted: Boolean) {
        privacyPolicyDataSource.updateAcceptedStatus(accepted)
    }
}
