package com.zenvitec.lib.session.data.repository

import com.zenvitec.lib.session.data.source.SessionCacheSource
import com.zenvitec.lib.session.data.source.SessionRemoteSource
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.zenvitec.lib.session.domain.repository.SessionRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * The cached session when it was opened for the same request, else a new one from the server,
 * which is then cached.
 */
class SessionRepositoryImpl @Inject constructor(
    private val cacheDataSource: SessionCacheSource,
    private val remoteDataSource: SessionRemoteSource
) : SessionRepository {
    override fun getSession(sessionRequest: SessionRequest): Single<Session> =
        cacheDataSource.get(sessionRequest)
            .switchIfEmpty(
                remoteDataSource.requestSession(sessionRequest)
                    .doOnSuccess { cacheDataSource.put(sessionRequest, it) }
            )

    override fun clear() {
        cacheDataSource.clear()
    }
}
