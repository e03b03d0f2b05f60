package com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase

import android.content.SharedPreferences

class SetPointInfoUsecase(private val preferences: SharedPreferences) {
    fun execute(pointName: String?, pointUnit: String?) {
        preferences.edit().putString(KEY_POINT_NAME, pointName).putString(KEY_POINT_UNIT, pointUnit).apply()
    }
}
