package com.zenvitec.buzzad.benefit.privacy

interface PrivacyPolicyEventListener {
    fun onUpdated(accepted: Boolean)
}
