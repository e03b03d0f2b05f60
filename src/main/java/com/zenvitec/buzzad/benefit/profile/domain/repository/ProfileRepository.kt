/*
 * Saves profile information; callers treat an emitted Error as a failure and an empty Maybe as
 * none.
 */
package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Maybe

interface ProfileRepository {
    fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<Error>
    sealed class Error
}
