package com.zenvitec.buzzad.benefit.core.ad.data.source

import io.reactivex.Completable

interface EventUrlDataSource {
    fun requestEventUrl(url: String): Completable
}
