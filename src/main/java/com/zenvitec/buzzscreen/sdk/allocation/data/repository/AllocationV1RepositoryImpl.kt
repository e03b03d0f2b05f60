/*
 * Implements the allocation repository by mapping domain AllocationParams with the injected mapper
 * and handing the result to the data source, returning its Single unchanged.
 */
package com.zenvitec.buzzscreen.sdk.allocation.data.repository

import com.zenvitec.buzzscreen.sdk.allocation.data.datasource.AllocationV1DataSource
import com.zenvitec.buzzscreen.sdk.allocation.data.mapper.AllocationParamsMapper
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationV1Repository
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams

import javax.inject.Inject

import io.reactivex.Single

import org.json.JSONObject
/**
 *
 * AllocationV1Repository 구현체
 *
 * @property dataSource Allocation 데이터 소스
 * @property paramsMapper [AllocationParams] 를 데이터 소스 요청 형태로 변환
 */
internal class AllocationV1RepositoryImpl @Inject constructor(
    private val dataSource: AllocationV1DataSource,
    private val paramsMapper: AllocationParamsMapper
) : AllocationV1Repository {

    override fun allocation(allocationParams: AllocationParams): Single<JSONObject> {
        // The mapper runs when this method is called rather than on subscription, and threading
        // and errors come from the data source's Single.
        return dataSource.allocation(paramsMapper.transform(allocationParams))
    }
}
