package com.zenvitec.buzzad.benefit.privacy.data.source

interface PrivacyPolicyDataSource {
    fun isAccepted(): Boolean

    fun updateAcceptedStatus(accepted: Boolean)
}
