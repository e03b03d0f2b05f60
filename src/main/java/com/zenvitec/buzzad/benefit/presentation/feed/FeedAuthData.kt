/*
 * Serializable holder of an app id, an optional auth token and an optional user profile.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.io.Serializable

data class FeedAuthData(
    val appId: String,
    val authToken: String?,
    val userProfie: UserProfile?,
) : Serializable
