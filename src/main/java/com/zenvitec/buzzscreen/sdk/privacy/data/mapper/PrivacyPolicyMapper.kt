/*
 * Converts a policy entity into the domain PrivacyPolicy, copying the required flag and delegating
 * the translation map to the translation mapper, which yields an empty map when the entity has
 * none.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.mapper

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyEntity
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy

import javax.inject.Inject

internal class PrivacyPolicyMapper @Inject constructor(
    private val translationMapper: PrivacyPolicyTranslationMapper,
) {
    fun transform(privacyPolicyEntity: PrivacyPolicyEntity): PrivacyPolicy {
        return PrivacyPolicy(
            privacyPolicyEntity.isRequired,
            translationMapper.transform(privacyPolicyEntity.privacyPolicyTranslations)
        )
    }
}
