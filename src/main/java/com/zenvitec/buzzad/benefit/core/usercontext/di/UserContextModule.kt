package com.zenvitec.buzzad.benefit.core.usercontext.di

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import javax.inject.Inject

/**
 * Builds the user-context use cases over one preference file.
 */
class UserContextModule @Inject constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("buzzad.benefit.usercontext", Context.MODE_PRIVATE)

    fun provideClearUserContextUsecase() = ClearUserContextUsecase(preferences)

    fun provideGetPointInfoUsecase() = GetUserContextUsecase(preferences)

    fun provideSetPointInfoUsecase() = SetPointInfoUsecase(preferences)
}
