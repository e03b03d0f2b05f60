package com.zenvitec.lib.unit.data

import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper
import com.zenvitec.lib.unit.data.mapper.UnitMapper
import com.zenvitec.lib.unit.domain.UnitRepository
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single

class UnitRepositoryImpl(
    private val unitServiceApi: UnitServiceApi,
    private val unitLocalDataSource: UnitLocalDataSource,
    private val ioScheduler: Scheduler,
    private val unitMapper: UnitMapper,
    private val errorTypeMapper: ErrorTypeMapper
) : UnitRepository {
    override fun fetchBenefitUnit(unitId: String): Single<Unit<BenefitSettings>> =
        unitServiceApi.getUnit(unitId)
            .subscribeOn(ioScheduler)
            .doOnSuccess { unitLocalDataSource.put(unitId, it) }
            .map { unitMapper.transformBenefit(it) }
            .onErrorResumeNext { Single.error(errorTypeMapper.transform(it)) }

    override fun getBenefitUnit(unitId: String): Maybe<Unit<BenefitSettings>> =
        Maybe.fromCallable { unitLocalDataSource.get(unitId) }.map { unitMapper.transformBenefit(it) }

    override fun fetchLockScreenUnit(unitId: String): Single<Unit<LockScreenSettings>> =
        unitServiceApi.getUnit(unitId)
            .subscribeOn(ioScheduler)
            .doOnSuccess { unitLocalDataSource.put(unitId, it) }
            .map { unitMapper.transformLockScreen(it) }
            .onErrorResumeNext { Single.error(errorTypeMapper.transform(it)) }

    override fun getLockScreenUnit(unitId: String): Maybe<Unit<LockScreenSettings>> =
        Maybe.fromCallable { unitLocalDataSource.get(unitId) }.map { unitMapper.transformLockScreen(it) }
}
