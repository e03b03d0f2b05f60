/*
 * Holds the title, content text and consent wording of one translation.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain.model

internal data class PrivacyPolicyTranslation(
    val title: String,
    val content: String,
    val consent: String
)
