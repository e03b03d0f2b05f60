package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext

class GetUserContextUsecase(private val preferences: SharedPreferences) {
    fun execute(): UserContext =
        UserContext(preferences.getString(KEY_POINT_NAME, null), preferences.getString(KEY_POINT_UNIT, null))
}
