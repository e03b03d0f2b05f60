/*
 * Per-field profile checks: each emits its Error for a bad value and completes empty for a valid
 * one.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service

import io.reactivex.Maybe

interface ProfileValidationService {
    fun validateBirthYear(birthYear: Int): Maybe<Error>
    fun validateGender(gender: String): Maybe<Error>

    sealed class Error {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
    }
}
