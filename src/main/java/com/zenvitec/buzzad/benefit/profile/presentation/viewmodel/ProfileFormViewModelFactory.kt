/*
 * Builds ProfileFormViewModel from a ProfileModule created once per factory with the application
 * context and unit id, taking the two use cases, the birth-year bounds and the event tracker from
 * it.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.profile.di.ProfileModule

class ProfileFormViewModelFactory(context: Context, unitId: String) : ViewModelProvider.Factory {
    private val profileModule: ProfileModule = ProfileModule(context.applicationContext, unitId)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any requested class to which ProfileFormViewModel cannot be assigned, which
        // keeps the unchecked cast below valid.
        if (!modelClass.isAssignableFrom(ProfileFormViewModel::class.java)) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        return ProfileFormViewModel(
                profileModule.provideSubmitProfileInformationUsecase(),
                profileModule.provideSetProfileViewClosedUsecase(),
                profileModule.provideMinBirthYear(),
                profileModule.provideMaxBirthYear(),
                profileModule.provideProfileEventTracker()) as T
    }
}
