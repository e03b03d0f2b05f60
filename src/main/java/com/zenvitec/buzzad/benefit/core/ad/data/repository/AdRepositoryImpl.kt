package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single
import javax.inject.Inject

class AdRepositoryImpl @Inject constructor(
    private val adDataSource: AdDataSource
) : AdRepository {
    override fun fetchAds(adRequest: AdRequest): Single<List<Ad>> = adDataSource.fetchAds(adRequest)
}
