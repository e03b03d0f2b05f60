/*
 * Fetches content channels for an ids string from the v1 repository and hands each result to
 * subscribers on the Android main thread.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzscreen.sdk.content.domain.ContentV1Repository
import com.zenvitec.buzzscreen.sdk.content.domain.model.ContentChannel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class FetchContentChannelsUseCase @Inject constructor(
    private val contentV1Repository: ContentV1Repository
) {
    fun execute(ids: String): Single<Collection<ContentChannel>> {
        // observeOn only moves delivery to the main thread; the thread that does the fetch is left
        // to the repository.
        return contentV1Repository.fetchChannels(ids).observeOn(AndroidSchedulers.mainThread())
    }
}
