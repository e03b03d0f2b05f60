/*
 * A hand-built factory for the profile feature's objects, bound to one Context and unit id. Each
 * provide method builds a new instance on every call, and the composite providers call the simpler
 * ones. So the submit use case gets a fresh validation service and repository each time. Both
 * closed-view use cases share the single RxBus object.
 */
package com.zenvitec.buzzad.benefit.profile.di

import android.content.Context

import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import com.zenvitec.buzzad.benefit.profile.domain.service.impl.ProfileValidationServiceImpl
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.rxbus.RxBus

class ProfileModule(private val context: Context, private val unitId: String) {
    fun provideGetProfileViewClosedObservableUsecase(): GetProfileViewClosedObservableUsecase {
        return GetProfileViewClosedObservableUsecase(
            provideRxBus()
        )
    }

    fun provideMaxBirthYear(): Int {
        return MAX_BIRTH_YEAR
    }

    fun provideMinBirthYear(): Int {
        return MIN_BIRTH_YEAR
    }

    fun provideProfileEventTracker(): ProfileEventTracker {
        return ProfileEventTracker(unitId)
    }

    fun provideProfileRepository(): ProfileRepository {
        return ProfileRepositoryImpl(context)
    }

    fun provideProfileValidationService(): ProfileValidationService {
        return ProfileValidationServiceImpl(
            provideMinBirthYear(),
            provideMaxBirthYear()
        )
    }

    /**
     * RxBus is an object, so every caller gets the same instance.
     */
    fun provideRxBus(): RxBus {
        return RxBus
    }

    fun provideSetProfileViewClosedUsecase(): SetProfileViewClosedUsecase {
        return SetProfileViewClosedUsecase(
            provideRxBus()
        )
    }

    fun provideSubmitProfileInformationUsecase(): SubmitProfileInformationUsecase {
        return SubmitProfileInformationUsecase(
            provideProfileValidationService(),
            provideProfileRepository()
        )
    }

    /**
     * MAX_BIRTH_YEAR is read from the device calendar once, when the companion is first
     * initialized. A process still running when the year changes therefore keeps the old value,
     * and the validation bounds are 1900 and that year.
     */
    companion object {
        private const val MIN_BIRTH_YEAR = 1900
        private val MAX_BIRTH_YEAR = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
    }
}
