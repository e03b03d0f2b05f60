/*
 * Builds a component that produces PointUseCase from a supplied PointModules. Callers take
 * builder(), pass the module through pointModule, then call build; pointUseCase() asks the module
 * through the factory's static method, which rejects null.
 */
package com.zenvitec.lib.point;

import com.zenvitec.lib.point.domain.PointUseCase;

import dagger.internal.Preconditions;

public final class DaggerPointComponent implements PointComponent {
  private final PointModules pointModules;

  private DaggerPointComponent(PointModules pointModulesParam) {

    this.pointModules = pointModulesParam;

  }

  public static PointComponent.Builder builder() {
    return new PointComponentBuilder();
  }

  @Override
  public PointUseCase pointUseCase() {
    // Nothing is cached: each call reaches the module's method again.
    return PointModules_ProvidesPointUseCaseFactory.providesPointUseCase(pointModules);
  }

  private static final class PointComponentBuilder implements PointComponent.Builder {
    private PointModules pointModules;

    public PointComponentBuilder setPointModules(PointModules pointModules) {
      this.pointModules = Preconditions.checkNotNull(pointModules);
      return this;
    }

    @Override
    public PointComponent build() {
      // Throws if no module was set, so build fails before creating a component with a null
      // module.
      Preconditions.checkBuilderRequirement(pointModules, PointModules.class);
      return new DaggerPointComponent(pointModules);
    }

    @Override
    public PointComponent.Builder pointModule(PointModules pointModules) {
      setPointModules(pointModules);
      return this;
    }
  }
}
