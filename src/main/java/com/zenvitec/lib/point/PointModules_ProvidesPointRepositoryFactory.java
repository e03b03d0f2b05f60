/*
 * Wraps a PointModules instance as a Factory of PointRepository; each get() call forwards to the
 * module's providesPointRepository through the static helper, which other wiring code can call
 * directly.
 */
package com.zenvitec.lib.point;

import com.zenvitec.lib.point.domain.repository.PointRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointModules_ProvidesPointRepositoryFactory
    implements Factory<PointRepository> {
  private final PointModules module;

  public PointModules_ProvidesPointRepositoryFactory(PointModules module) {
    this.module = module;
  }

  @Override
  public PointRepository get() {
    return providesPointRepository(module);
  }

  public static PointModules_ProvidesPointRepositoryFactory create(PointModules module) {
    return new PointModules_ProvidesPointRepositoryFactory(module);
  }

  public static PointRepository providesPointRepository(PointModules instance) {
    // checkNotNull turns a null repository into a NullPointerException here, so consumers never
    // receive null.
    return Preconditions.checkNotNull(instance.providesPointRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
