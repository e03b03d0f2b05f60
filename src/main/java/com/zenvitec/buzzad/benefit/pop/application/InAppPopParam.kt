/*
 * Bundles the use case, the host activity and an optional container view for showing an in-app
 * pop.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.app.Activity
import android.view.ViewGroup

import com.zenvitec.buzzad.benefit.pop.BuzzAdInAppPopUseCase

data class InAppPopParam(
    val inAppPopUseCase: BuzzAdInAppPopUseCase,
    val activity: Activity,
    val container: ViewGroup?,
)
