package com.zenvitec.lib.session.data.mapper

import com.zenvitec.lib.apiclient.feature.session.SessionEntity
import com.zenvitec.lib.session.domain.model.Session

/**
 * A response without a session key is no session.
 */
class SessionMapper {
    fun transform(userId: String, entity: SessionEntity): Session {
        val sessionKey = entity.sessionKey
        require(!sessionKey.isNullOrEmpty()) { "The response has no session key" }
        return Session(userId, sessionKey, entity.deviceId)
    }
}
