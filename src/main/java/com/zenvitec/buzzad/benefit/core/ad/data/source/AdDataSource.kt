package com.zenvitec.buzzad.benefit.core.ad.data.source

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single

interface AdDataSource {
    fun fetchAds(adRequest: AdRequest): Single<List<Ad>>
}
