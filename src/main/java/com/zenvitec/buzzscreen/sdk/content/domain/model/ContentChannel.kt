/*
 * Domain-layer channel whose id is a String rather than the entity's Long.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.model

data class ContentChannel(
    val id: String,
    val name: String,
    val category: String,
    val iconUrl: String
)
