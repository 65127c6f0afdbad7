/*
 * Exposes AppModule's ReferralModel provision as a Factory, built either through create() or the
 * constructor. The only state is the module, and get() asks it for a result on every call through
 * the static helpers.
 */
package com.fensaro.hearscreenusa.dagger;

import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferralModelFactory implements Factory<ReferralModel> {

  private final AppModule module;

  public ReferralModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReferralModel get() {
    return provideReferralModel(module);
  }

  public static ReferralModel provideReferralModel(AppModule instance) {
    return checkedReferralModel(instance);
  }

  /**
   * Does the same as the constructor: it only stores the module.
   */
  public static ReferralModelFactory create(AppModule module) {
    return new ReferralModelFactory(module);
  }

  /**
   * A null result is rejected here with a NullPointerException rather than passed on to the
   * caller.
   */
  public static ReferralModel checkedReferralModel(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideReferralModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
