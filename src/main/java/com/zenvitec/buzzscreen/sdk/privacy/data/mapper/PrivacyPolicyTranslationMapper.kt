/*
 * Maps translation entities to domain translations field by field, either one at a time or as a
 * whole map keyed by the same strings.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.mapper

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyTranslationEntity
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation

import javax.inject.Inject

internal class PrivacyPolicyTranslationMapper @Inject constructor() {
    fun transform(privacyPolicyEntity: PrivacyPolicyTranslationEntity): PrivacyPolicyTranslation {
        return PrivacyPolicyTranslation(
            privacyPolicyEntity.title,
            privacyPolicyEntity.content,
            privacyPolicyEntity.consent,
        )
    }

    /**
     * A null map becomes an empty map rather than null; for example, {"en": entity} maps to {"en":
     * translation} with the key unchanged.
     */
    fun transform(privacyPolicies: Map<String, PrivacyPolicyTranslationEntity>?): Map<String, PrivacyPolicyTranslation> {
        return privacyPolicies?.mapValues {
            transform(it.value)
        } ?: emptyMap()
    }
}
