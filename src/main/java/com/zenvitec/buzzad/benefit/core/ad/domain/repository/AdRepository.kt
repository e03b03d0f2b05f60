package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single

interface AdRepository {
    fun fetchAds(adRequest: AdRequest): Single<List<Ad>>
}
