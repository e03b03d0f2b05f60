package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import io.reactivex.Completable
import javax.inject.Inject

class EventUrlRepositoryImpl @Inject constructor(
    private val eventUrlDataSource: EventUrlDataSource
) : EventUrlRepository {
    override fun requestEventUrl(url: String): Completable = eventUrlDataSource.requestEventUrl(url)
}
