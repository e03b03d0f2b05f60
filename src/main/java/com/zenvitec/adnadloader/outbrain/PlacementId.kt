/*
 * Declares a runtime-retained javax.inject qualifier annotation named PlacementId for marking
 * injection points.
 */
package com.zenvitec.adnadloader.outbrain

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PlacementId
