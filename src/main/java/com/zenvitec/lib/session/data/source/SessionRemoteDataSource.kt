package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.session.data.mapper.SessionMapper
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class SessionRemoteDataSource @Inject constructor(
    private val sessionServiceApi: SessionServiceApi,
    private val ioScheduler: Scheduler,
    private val sessionMapper: SessionMapper,
    private val sessionRequestMapper: SessionRequestMapper,
    private val paramsBuilder: SessionParamsBuilder
) : SessionRemoteSource {
    override fun requestSession(sessionRequest: SessionRequest): Single<Session> =
        sessionServiceApi.createSession(paramsBuilder.build(sessionRequestMapper.transform(sessionRequest)))
            .map { sessionMapper.transform(sessionRequest.userId.orEmpty(), it) }
            .subscribeOn(ioScheduler)
}
