/*
 * Supplies BuzzAdBenefitCore from BuzzAdBenefitModule.INSTANCE with no inputs, and null-checks the
 * result on every get().
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuzzAdBenefitModule_ProvideCoreFactory implements Factory<BuzzAdBenefitCore> {
  public static BuzzAdBenefitModule_ProvideCoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzAdBenefitCore provideCore() {
    return Preconditions.checkNotNull(BuzzAdBenefitModule.INSTANCE.provideCore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BuzzAdBenefitCore get() {
    return provideCore();
  }

  /**
   * The JVM initializes this nested class only when it is first referenced, so the single factory
   * is created on the first create() call. The factory holds no fields, which lets every caller
   * share it.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitModule_ProvideCoreFactory INSTANCE = new BuzzAdBenefitModule_ProvideCoreFactory();
  }
}
