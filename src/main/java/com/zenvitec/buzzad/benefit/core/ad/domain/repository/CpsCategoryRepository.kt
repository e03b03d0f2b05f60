/*
 * Domain contract that supplies CPS category names as one asynchronous RxJava result.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import io.reactivex.Single

interface CpsCategoryRepository {
  fun fetchCpsCategories(): Single<List<String>>
}
