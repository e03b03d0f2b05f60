/*
 * Decides whether the signed-in user's profile still lacks a birth year or a gender.
 */
package com.zenvitec.buzzad.benefit.profile.util

import android.text.TextUtils
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository

class BuzzUserProfileUtil(private val sessionRepository: BuzzAdSessionRepository) {
    constructor() : this(BuzzAdBenefitBase.getInstance().core.authManager)

    fun needMoreInformation(): Boolean {
        val userProfile = sessionRepository.userProfile
        return if (!sessionRepository.hasSession()) {
            false
        } else {
            // A null profile or an empty userId gives false; for example, a userId with birthYear
            // 1990 and a null gender gives true.
            !TextUtils.isEmpty(userProfile?.userId) && (userProfile?.birthYear == 0 || userProfile?.gender == null)
        }
    }
}
