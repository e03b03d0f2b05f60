/*
 * Builds the external-auth view model for a unit id. Its use cases and event tracker come from a
 * new ExtauthModule, and its point-info use case comes from the shared core instance. Requests for
 * any other class throw IllegalArgumentException.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule

class ExternalAuthViewModelFactory(
    private val unitId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new module is built on every create call, including calls that end up rejecting the
        // class.
        val extauthModule = ExtauthModule(unitId)
        val coreModule: BuzzAdBenefitCore = BuzzAdBenefitBase.getInstance().core
        // isAssignableFrom lets ExternalAuthViewModel or any of its supertypes pass, which is what
        // the unchecked cast to T relies on.
        return if (modelClass.isAssignableFrom(ExternalAuthViewModel::class.java)) {
            ExternalAuthViewModel(
                resetExternalAuthSessionUseCase = extauthModule.provideResetExternalAuthSessionUsecase(),
                getExternalAuthAccountIdUsecase = extauthModule.provideGetExternalAuthAccountIdUseCase(),
                getExternalAuthProvidersUsecase = extauthModule.provideExternalAuthProvidersUseCase(),
                setExternalAuthViewClosedUsecase = extauthModule.provideSetExternalAuthViewClosedUsecase(),
                extauthEventTracker = extauthModule.provideExtauthEventTracker(),
                setPointInfoUsecase = coreModule.setPointInfoUsecase,
            ) as T
        } else {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
