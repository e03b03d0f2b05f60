package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * A cached session serves only the same request (app, user, ad id and targeting) it was opened for.
 */
class SessionCacheDataSource @Inject constructor(
    private val cache: SessionSharedPreferenceCache,
    private val ioScheduler: Scheduler
) : SessionCacheSource {
    override fun get(sessionRequest: SessionRequest): Maybe<Session> =
        Maybe.fromCallable<Session> { cache.get(sessionRequest.toString()) }.subscribeOn(ioScheduler)

    override fun put(sessionRequest: SessionRequest, session: Session) {
        cache.put(sessionRequest.toString(), session)
    }

    override fun clear() {
        cache.clear()
    }
}
