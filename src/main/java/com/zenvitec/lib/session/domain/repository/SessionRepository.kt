package com.zenvitec.lib.session.domain.repository

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Single

interface SessionRepository {
    fun getSession(sessionRequest: SessionRequest): Single<Session>

    fun clear()
}
