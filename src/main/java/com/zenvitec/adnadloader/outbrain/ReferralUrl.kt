/*
 * Declares a javax.inject qualifier; @Retention without arguments defaults to RUNTIME in Kotlin.
 */
package com.zenvitec.adnadloader.outbrain

import javax.inject.Qualifier
import kotlin.annotation.Retention

@Qualifier
@Retention
annotation class ReferralUrl
