/*
 * Fetches CPS category names from the campaign service through Retrofit, with a time limit and
 * fixed threads.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Retrofit

class CpsCategoryRemoteDataSourceRetrofit @Inject constructor(
    private val retrofit: Retrofit
) : CpsCategoryDataSource {

    /**
     * A new service proxy is created per call. If no reply arrives within 5000 ms, the Single
     * fails with a TimeoutException. The request runs on the io scheduler, and results arrive on
     * the Android main thread.
     */
    override fun fetchCpsCategories(): Single<List<String>> =
        retrofit.create(CampaignServiceApi::class.java)
            .getCpsCategories()
            .timeout(5000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
