/*
 * Builds a GoogleService by passing a Retrofit instance to NetworkModule.createGoogleService. The
 * Provider overload takes the Retrofit from its Provider on each call, then hands it to the
 * Retrofit overload. That overload makes the module call and wraps it in checkNotNull, so a null
 * service throws a NullPointerException.
 */
package com.fensaro.hearscreenusa.model.api;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class GoogleServiceFactory implements Factory<GoogleService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofit;

  public GoogleServiceFactory(NetworkModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override public GoogleService get() {
    return provide();
  }

  public GoogleService provide() {
    return provide(module, retrofit);
  }

  public static GoogleService provide(NetworkModule module, Provider<Retrofit> retrofit) {
    // The Provider is asked once per call, so whether every service shares one Retrofit depends on
    // the Provider passed in.
    return provide(module, retrofit.get());
  }

  public static GoogleServiceFactory create(NetworkModule module, Provider<Retrofit> retrofit) {
    return new GoogleServiceFactory(module, retrofit);
  }

  public static GoogleService provide(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.createGoogleService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
