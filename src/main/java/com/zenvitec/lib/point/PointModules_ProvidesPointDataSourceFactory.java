/*
 * Supplies PointDataSource objects for dependency injection by asking a PointModules instance.
 * get() and the static providesPointDataSource share one path, so code with a module in hand can
 * skip creating a factory object.
 */
package com.zenvitec.lib.point;

import com.zenvitec.lib.point.data.source.PointDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointModules_ProvidesPointDataSourceFactory
    implements Factory<PointDataSource> {
  private final PointModules module;

  public PointModules_ProvidesPointDataSourceFactory(PointModules module) {
    this.module = module;
  }

  @Override
  public PointDataSource get() {
    return providesPointDataSource(module);
  }

  public static PointModules_ProvidesPointDataSourceFactory create(PointModules module) {
    return new PointModules_ProvidesPointDataSourceFactory(module);
  }

  public static PointDataSource providesPointDataSource(PointModules instance) {
    // A null from the module raises NullPointerException with this message rather than being
    // passed on.
    return Preconditions.checkNotNull(instance.providesPointDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
