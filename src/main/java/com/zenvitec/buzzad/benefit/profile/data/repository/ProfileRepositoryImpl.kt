/*
 * Saves a submitted birth year and gender into the core user profile and reports completion once
 * the session is ready again. The profile is rebuilt and stored as soon as
 * updateProfileInformation is called. The returned Maybe only waits, for each subscription, for
 * the session-ready broadcast.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager

import io.reactivex.Maybe

class ProfileRepositoryImpl(private val context: Context) : ProfileRepository {
    override fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<ProfileRepository.Error> {
        val userProfile = updateUserProfile(profileInformation)

        return Maybe.create { emitter ->
            val sessionReadyBroadcastManager = SessionReadyBroadcastManager()
            sessionReadyBroadcastManager.registerSessionReadyBroadcastReceiver(
                context,
                object : BroadcastReceiver() {
                    // The receiver unregisters itself before completing, so a later broadcast
                    // cannot complete the emitter again. The Maybe only completes here and never
                    // emits an Error value.
                    override fun onReceive(context: Context?, intent: Intent?) {
                        sessionReadyBroadcastManager.unregisterSessionReadyBroadcastReceiver(this@ProfileRepositoryImpl.context, this)
                        emitter.onComplete()
                    }
                },
                userProfile
            )
        }
    }

    private fun updateUserProfile(profileInformation: ProfileInformation): UserProfile {
        val core = BuzzAdBenefitBase.getInstance().core
        // Starts from the current profile and clears the session key. A gender string that matches
        // no Gender constant makes valueOf throw IllegalArgumentException before any Maybe is
        // created.
        return UserProfile.Builder(core.authManager.getUserProfile())
            .birthYear(profileInformation.birthYear)
            .gender(UserProfile.Gender.valueOf(profileInformation.gender))
            .sessionKey(null)
            .build().also {
                core.setUserProfile(it)
            }
    }
}
