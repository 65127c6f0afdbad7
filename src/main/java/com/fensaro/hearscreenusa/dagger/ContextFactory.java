/*
 * Adapts AppModule's context method to Dagger's Factory interface so a Context can be requested on
 * demand. get() passes the stored module through provideContext to checkedContext, which asks the
 * module again on each call, with no caching here.
 */
package com.fensaro.hearscreenusa.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {

  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(AppModule instance) {
    return checkedContext(instance);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so callers
   * never receive a null Context.
   */
  public static Context checkedContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
