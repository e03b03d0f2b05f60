/*
 * Wraps a PointModules instance as a Factory of PointUseCase; DaggerPointComponent calls the
 * static providesPointUseCase directly instead of building this factory.
 */
package com.zenvitec.lib.point;

import com.zenvitec.lib.point.domain.PointUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointModules_ProvidesPointUseCaseFactory implements Factory<PointUseCase> {
  private final PointModules module;

  public PointModules_ProvidesPointUseCaseFactory(PointModules module) {
    this.module = module;
  }

  @Override
  public PointUseCase get() {
    return providesPointUseCase(module);
  }

  public static PointModules_ProvidesPointUseCaseFactory create(PointModules module) {
    return new PointModules_ProvidesPointUseCaseFactory(module);
  }

  public static PointUseCase providesPointUseCase(PointModules instance) {
    // This null check is what guarantees pointUseCase() on the component never returns null.
    return Preconditions.checkNotNull(instance.providesPointUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
