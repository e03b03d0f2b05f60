/*
 * Use case that can be called like a function; each call goes straight to the injected repository
 * and returns its Single unchanged.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository
import io.reactivex.Single
import javax.inject.Inject

class FetchCpsCategoryUseCase @Inject constructor(
  private val cpsCategoryRepository: CpsCategoryRepository
) {

  operator fun invoke(): Single<List<String>> {
    return cpsCategoryRepository.fetchCpsCategories()
  }
}
