package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.EventUrlDataSource
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Calls one tracking url; any answer other than 2xx is a server error.
 */
class EventUrlDataSourceRetrofit @Inject constructor(
    private val campaignEventServiceApi: CampaignEventServiceApi
) : EventUrlDataSource {
    override fun requestEventUrl(url: String): Completable =
        campaignEventServiceApi.requestEventUrl(url)
            .onErrorResumeNext { io.reactivex.Single.error(ApiException.from(it)) }
            .flatMapCompletable { response ->
                if (response.isSuccessful) Completable.complete()
                else Completable.error(ApiException(ApiException.ErrorType.SERVER_ERROR))
            }
}
