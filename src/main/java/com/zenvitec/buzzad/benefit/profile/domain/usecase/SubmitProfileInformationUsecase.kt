/*
 * Runs the birth-year check, the gender check and the repository update in that order, and returns
 * at most one use-case error. Each step emits an error or completes empty. Concat starts the next
 * step only after the previous one completes empty, and firstElement stops at the first error. An
 * empty result means all checks passed and the update emitted nothing.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe
import io.reactivex.functions.Function

class SubmitProfileInformationUsecase constructor(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository
) {
    fun execute(profileInformation: ProfileInformation): Maybe<Error> =
        Maybe.concat(
            profileValidationService.validateBirthYear(profileInformation.birthYear).map(BirthYearErrorMapper),
            Maybe.defer { profileValidationService.validateGender(profileInformation.gender).map(GenderErrorMapper) },
            Maybe.defer { repository.updateProfileInformation(profileInformation).map(RepositoryErrorMapper) }
        ).firstElement()

//  mapping to internal domain errors
    private object BirthYearErrorMapper: Function<ProfileValidationService.Error, Error.InvalidBirthYear> {
        override fun apply(error: ProfileValidationService.Error): Error.InvalidBirthYear = Error.InvalidBirthYear
    }

    private object GenderErrorMapper: Function<ProfileValidationService.Error, Error.InvalidGender> {
        override fun apply(error: ProfileValidationService.Error): Error.InvalidGender = Error.InvalidGender
    }

    private object RepositoryErrorMapper: Function<ProfileRepository.Error, Error.UnknownError> {
        override fun apply(error: ProfileRepository.Error): Error.UnknownError = Error.UnknownError
    }

    sealed class Error {
        object InvalidBirthYear: Error()
        object InvalidGender: Error()
        object UnknownError: Error()
    }
}
