package com.zenvitec.buzzad.benefit.core.models

/**
 * Who the user is for ad targeting and rewards. The session key and device id are filled in by the
 * SDK once the server has opened a session for this user.
 */
class UserProfile private constructor(
    val userId: String?,
    val birthYear: Int,
    val gender: Gender?,
    val adId: String?,
    val sessionKey: String?,
    val userDeviceId: Int
) {
    enum class Gender {
        MALE,
        FEMALE
    }

    /**
     * Same user, same targeting data: a change here needs a new session.
     */
    fun isSameUser(other: UserProfile?): Boolean =
        other != null && userId == other.userId && birthYear == other.birthYear &&
            gender == other.gender && adId == other.adId

    class Builder(userProfile: UserProfile?) {
        private var userId: String? = userProfile?.userId
        private var birthYear: Int = userProfile?.birthYear ?: 0
        private var gender: Gender? = userProfile?.gender
        private var adId: String? = userProfile?.adId
        private var sessionKey: String? = userProfile?.sessionKey
        private var userDeviceId: Int = userProfile?.userDeviceId ?: 0

        fun userId(userId: String?) = apply { this.userId = userId }
        fun birthYear(birthYear: Int) = apply { this.birthYear = birthYear }
        fun gender(gender: Gender?) = apply { this.gender = gender }
        fun adId(adId: String?) = apply { this.adId = adId }
        fun sessionKey(sessionKey: String?) = apply { this.sessionKey = sessionKey }
        fun userDeviceId(userDeviceId: Int) = apply { this.userDeviceId = userDeviceId }

        fun build() = UserProfile(userId, birthYear, gender, adId, sessionKey, userDeviceId)
    }
}
