package com.zenvitec.lib.session.data.cache

import android.content.SharedPreferences
import com.zenvitec.lib.session.domain.model.Session
import javax.inject.Inject

/**
 * Keeps the last session, with the request fingerprint it was opened for.
 */
class SessionSharedPreferenceCache @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {
    fun get(fingerprint: String): Session? {
        if (sharedPreferences.getString(KEY_FINGERPRINT, null) != fingerprint) return null
        val userId = sharedPreferences.getString(KEY_USER_ID, null) ?: return null
        val sessionKey = sharedPreferences.getString(KEY_SESSION_KEY, null) ?: return null
        return Session(userId, sessionKey, sharedPreferences.getInt(KEY_DEVICE_ID, 0))
    }

    fun put(fingerprint: String, session: Session) {
        sharedPreferences.edit()
            .putString(KEY_FINGERPRINT, fingerprint)
            .putString(KEY_USER_ID, session.userId)
            .putString(KEY_SESSION_KEY, session.sessionKey)
            .putInt(KEY_DEVICE_ID, session.deviceId)
            .apply()
    }

    fun clear() {
        sharedPreferences.edit()
            .remove(KEY_FINGERPRINT).remove(KEY_USER_ID).remove(KEY_SESSION_KEY).remove(KEY_DEVICE_ID)
            .apply()
    }

    companion object {
        private const val KEY_FINGERPRINT = "session_fingerprint"
        private const val KEY_USER_ID = "session_user_id"
        private const val KEY_SESSION_KEY = "session_key"
        private const val KEY_DEVICE_ID = "session_device_id"
    }
}
