package com.zenvitec.buzzad.benefit.core.usercontext.domain.model

/**
 * What the SDK knows of the user beyond the profile: the point (currency) the app pays in.
 */
data class UserContext(val pointName: String?, val pointUnit: String?)
