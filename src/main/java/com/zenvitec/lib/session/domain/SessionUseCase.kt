package com.zenvitec.lib.session.domain

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.zenvitec.lib.session.domain.model.isValid
import com.zenvitec.lib.session.domain.repository.SessionRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Gets the session of a user; a request missing any required field fails without a call.
 * Results come on [mainScheduler].
 */
class SessionUseCase @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val mainScheduler: Scheduler
) {
    fun getSession(sessionRequest: SessionRequest): Single<Session> {
        if (!sessionRequest.isValid()) {
            return Single.error(IllegalArgumentException("Invalid session request: $sessionRequest"))
        }
        return sessionRepository.getSession(sessionRequest).observeOn(mainScheduler)
    }

    fun clearSession() {
        sessionRepository.clear()
    }
}
