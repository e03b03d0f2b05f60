package com.zenvitec.lib.unit;

import com.zenvitec.lib.apiclient.ApiClientComponent;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;

import dagger.internal.Preconditions;

public final class DaggerUnitComponent implements UnitComponent {
  private final ApiClientComponent apiClientComponent;

  private final UnitModule unitModule;

  /**
   * One repository (and so one memory cache) for the component, so a unit fetched through
   * fetchLockScreenUnitUseCase() is what getLockScreenUnitUseCase() reads back.
   */
  private UnitRepositoryImpl unitRepository;

  private DaggerUnitComponent(UnitModule unitModuleParam, ApiClientComponent apiClientComponentParam) {
    this.apiClientComponent = apiClientComponentParam;
    this.unitModule = unitModuleParam;
  }

  public static UnitComponent.Builder builder() {
    return new Builder();
  }

  private synchronized UnitRepositoryImpl getUnitRepository() {
    if (unitRepository == null) {
      unitRepository = new UnitRepositoryImpl(
          Preconditions.checkNotNull(apiClientComponent.unitServiceApi(), "Cannot return null from a non-@Nullable component method"),
          new UnitLocalDataSource(new MemoryCache()),
          UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule),
          new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper()),
          new ErrorTypeMapper());
    }
    return unitRepository;
  }

  @Override
  public FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase() {
    return new FetchLockScreenUnitUseCase(getUnitRepository(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule));
  }

  @Override
  public GetLockScreenUnitUseCase getLockScreenUnitUseCase() {
    return new GetLockScreenUnitUseCase(getUnitRepository());
  }

  private static final class Builder implements UnitComponent.Builder {
    private UnitModule unitModule;

    private ApiClientComponent apiClientComponent;

    @Override
    public Builder apiClientComponent(ApiClientComponent apiClientComponent) {
      this.apiClientComponent = Preconditions.checkNotNull(apiClientComponent);
      return this;
    }

    @Override
    public Builder unitModule(UnitModule unitModule) {
      this.unitModule = Preconditions.checkNotNull(unitModule);
      return this;
    }

    @Override
    public UnitComponent build() {
      if (unitModule == null) {
        this.unitModule = new UnitModule();
      }
      Preconditions.checkBuilderRequirement(apiClientComponent, ApiClientComponent.class);
      return new DaggerUnitComponent(unitModule, apiClientComponent);
    }
  }
}
