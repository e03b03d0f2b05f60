package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Calls every tracking url of an event; blank urls are skipped, and one failing url does not stop
 * the others.
 */
class RequestEventUrlUseCase @Inject constructor(
    private val eventUrlRepository: EventUrlRepository
) {
    fun execute(urls: Collection<String>?): Completable =
        Completable.mergeDelayError(
            urls.orEmpty().filter { it.isNotBlank() }.map { eventUrlRepository.requestEventUrl(it) }
        )
}
