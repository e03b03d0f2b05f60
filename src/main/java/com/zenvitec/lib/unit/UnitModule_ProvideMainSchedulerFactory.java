package com.zenvitec.lib.unit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnitModule_ProvideMainSchedulerFactory implements Factory<io.reactivex.Scheduler> {
  private final UnitModule module;

  public UnitModule_ProvideMainSchedulerFactory(UnitModule module) {
    this.module = module;
  }

  @Override
  public io.reactivex.Scheduler get() {
    return provideMainScheduler(module);
  }

  public static UnitModule_ProvideMainSchedulerFactory create(UnitModule module) {
    return new UnitModule_ProvideMainSchedulerFactory(module);
  }

  public static io.reactivex.Scheduler provideMainScheduler(UnitModule instance) {
    return Preconditions.checkNotNull(instance.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
