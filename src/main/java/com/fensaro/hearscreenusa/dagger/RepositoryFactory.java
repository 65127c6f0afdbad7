/*
 * Builds a DinTestRepository from an AppModule plus a Context taken from a separate Provider. On
 * each get() the context provider is resolved first, that Context is handed to the module's
 * provideRepository, and a null repository is rejected with a NullPointerException.
 */
package com.fensaro.hearscreenusa.dagger;

import android.content.Context;

import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<DinTestRepository> {

  private final AppModule module;

  /**
   * The Context is fetched only when a repository is requested, not when this factory is
   * constructed.
   */
  private final Provider<Context> contextProvider;

  public RepositoryFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DinTestRepository get() {
    return provideRepository(module, contextProvider);
  }

  public static DinTestRepository provideRepository(AppModule instance,
      Provider<Context> contextProvider) {
    // contextProvider.get() runs before the module call, so an exception from the context lookup
    // stops repository creation.
    return provideRepositoryFromContext(instance, contextProvider.get());
  }

  public static RepositoryFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new RepositoryFactory(module, contextProvider);
  }

  /**
   * Callers that already hold a Context can use this directly and skip the Provider.
   */
  public static DinTestRepository provideRepositoryFromContext(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
