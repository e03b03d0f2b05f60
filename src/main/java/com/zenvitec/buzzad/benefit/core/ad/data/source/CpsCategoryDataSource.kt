/*
 * Source of CPS category names, delivered as a single asynchronous result.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source

import io.reactivex.Single

interface CpsCategoryDataSource {
    fun fetchCpsCategories(): Single<List<String>>
}
