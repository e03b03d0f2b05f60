/*
 * Adapts a PointModules instance into a Factory of PointServiceApi: the constructor and create()
 * hold the module, while the static method does the actual work and can be used without an
 * instance.
 */
package com.zenvitec.lib.point;

import com.zenvitec.point.api.PointServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointModules_ProvidesPointServiceApiFactory
    implements Factory<PointServiceApi> {
  private final PointModules module;

  public PointModules_ProvidesPointServiceApiFactory(PointModules module) {
    this.module = module;
  }

  @Override
  public PointServiceApi get() {
    return providesPointServiceApi(module);
  }

  public static PointModules_ProvidesPointServiceApiFactory create(PointModules module) {
    return new PointModules_ProvidesPointServiceApiFactory(module);
  }

  public static PointServiceApi providesPointServiceApi(PointModules instance) {
    // Fails with NullPointerException at provision time if the module returns no API object.
    return Preconditions.checkNotNull(instance.providesPointServiceApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
