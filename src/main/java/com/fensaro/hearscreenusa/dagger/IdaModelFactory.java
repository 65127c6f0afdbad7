/*
 * Supplies IdaModel instances from an AppModule through Dagger's Factory interface. Each get()
 * call goes through provideIdaModel and checkedIdaModel to the module, so whether instances are
 * shared is decided by the module, not by this class.
 */
package com.fensaro.hearscreenusa.dagger;

import com.fensaro.hearscreenusa.model.pojo.IdaModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdaModelFactory implements Factory<IdaModel> {

  private final AppModule module;

  public IdaModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IdaModel get() {
    return provideIdaModel(module);
  }

  public static IdaModel provideIdaModel(AppModule instance) {
    return checkedIdaModel(instance);
  }

  public static IdaModelFactory create(AppModule module) {
    return new IdaModelFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below.
   */
  public static IdaModel checkedIdaModel(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideIdaModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
