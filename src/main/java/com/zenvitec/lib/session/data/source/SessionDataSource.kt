package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Maybe
import io.reactivex.Single

interface SessionCacheSource {
    /** The session kept for this request's app and user, if any. */
    fun get(sessionRequest: SessionRequest): Maybe<Session>

    fun put(sessionRequest: SessionRequest, session: Session)

    fun clear()
}

interface SessionRemoteSource {
    fun requestSession(sessionRequest: SessionRequest): Single<Session>
}
