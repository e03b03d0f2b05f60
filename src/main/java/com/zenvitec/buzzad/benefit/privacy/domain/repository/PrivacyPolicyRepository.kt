package com.zenvitec.buzzad.benefit.privacy.domain.repository

interface PrivacyPolicyRepository {
    fun isAccepted(): Boolean

    fun updateAcceptedStatus(accepted: Boolean)
}
