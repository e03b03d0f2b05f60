package com.zenvitec.buzzscreen.sdk.allocation.domain

import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams

import javax.inject.Inject

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject
/**
 * Allocation
 * - BuzzScreen 컨텐츠 요청을 위해 필요한 데이터를 획득하기 위한 UseCase.
 *
 * @property repository Repository
 */
internal class AllocationUseCase @Inject constructor(
        private val repository: AllocationV1Repository
) {

    /**
     * @param allocationParams Allocation 요청 파라미터
     */
    fun execute(allocationParams: AllocationParams): Single<JSONObject> {
        // Only emissions are moved to the Android main thread; where the request itself runs is
        // left to the repository. Subscribers may touch views directly, but the stream must not be
        // blocked on the main thread.
        return repository.allocation(allocationParams)
                .observeOn(AndroidSchedulers.mainThread())
    }

}
