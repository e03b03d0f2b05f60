/*
 * Checks the birth year against an inclusive range given at construction and the gender against
 * UserProfile.Gender constant names. An emitted error means the value was rejected, and an empty
 * Maybe means it was accepted.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service.impl

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe

class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int
) : ProfileValidationService {

    /**
     * Both bounds are inclusive: with 1900..2010, 2010 passes and 2011 emits InvalidBirthYear.
     */
    override fun validateBirthYear(birthYear: Int): Maybe<ProfileValidationService.Error> =
        if (birthYear in minBirthYear..maxBirthYear) Maybe.empty()
        else Maybe.just(ProfileValidationService.Error.InvalidBirthYear)

    /**
     * The name comparison is exact and case-sensitive, and no trimming is done first.
     */
    override fun validateGender(gender: String): Maybe<ProfileValidationService.Error> =
        enumValueOrNull<UserProfile.Gender>(gender)?.run { Maybe.empty<ProfileValidationService.Error>() }
            ?: Maybe.just(ProfileValidationService.Error.InvalidGender)
}

inline fun <reified T: Enum<T>> enumValueOrNull(name: String): T? =
    enumValues<T>().find { it.name == name }
