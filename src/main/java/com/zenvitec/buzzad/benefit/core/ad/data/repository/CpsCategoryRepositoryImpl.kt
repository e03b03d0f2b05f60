/*
 * Forwards CPS category requests straight to the injected data source without caching or mapping.
 * Timeout, threading and errors therefore come from that source.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.CpsCategoryDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository
import io.reactivex.Single
import javax.inject.Inject

class CpsCategoryRepositoryImpl @Inject constructor(
    private val cpsCategoryDataSource: CpsCategoryDataSource
) : CpsCategoryRepository {

    override fun fetchCpsCategories(): Single<List<String>> =
        cpsCategoryDataSource.fetchCpsCategories()
}
