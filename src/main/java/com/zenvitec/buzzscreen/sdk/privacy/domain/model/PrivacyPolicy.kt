package com.zenvitec.buzzscreen.sdk.privacy.domain.model

/**
 * 각 언어별로 동일한 스키마의 단말정보 동의 내역을 저장합니다.
 */
internal data class PrivacyPolicy(
    val isRequired: Boolean,
    val privacyPolicyTranslations: Map<String, PrivacyPolicyTranslation>
)
