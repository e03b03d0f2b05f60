package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import android.content.SharedPreferences

/** Forgets the user context, when another user signs in. */
class ClearUserContextUsecase(private val preferences: SharedPreferences) {
    fun execute() {
        preferences.edit().clear().apply()
    }
}
