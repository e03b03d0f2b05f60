/*
 * Exposes the repository's account-id Single as a use case, adding no caching, mapping or
 * scheduling of its own.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository
import io.reactivex.Single

class GetExternalAuthAccountIdUseCase(private val repository: ExternalAuthAccountIdRepository) {
    fun execute(): Single<String> {
        return repository.getAccountId()
    }
}
