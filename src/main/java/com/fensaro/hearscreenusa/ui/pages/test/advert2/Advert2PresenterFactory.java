/*
 * Creates Advert2Presenter objects for Dagger from three providers stored at construction: user
 * preferences, the API repository and the DIN test repository. get and provide route to the static
 * newInstance. That method pulls one value from each provider in that order and passes the values
 * by position to the constructor. create is the static way to wrap the three providers in a new
 * factory.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert2;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.storage.DinTestRepository;

import javax.inject.Provider;

public final class Advert2PresenterFactory implements dagger.internal.Factory<Advert2Presenter> {
  private final Provider<UserPreferences> appRepositoryProvider;

  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<DinTestRepository> testRepositoryProvider;

  public Advert2PresenterFactory(Provider<UserPreferences> appRepositoryProvider,
      Provider<ApiRepository> apiServiceProvider, Provider<DinTestRepository> testRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.testRepositoryProvider = testRepositoryProvider;
  }

  @Override
  public Advert2Presenter get() {
    return provide();
  }

  public Advert2Presenter provide() {
    return newInstance(appRepositoryProvider, apiServiceProvider, testRepositoryProvider);
  }

  public static Advert2Presenter newInstance(Provider<UserPreferences> appRepositoryProvider,
      Provider<ApiRepository> apiServiceProvider, Provider<DinTestRepository> testRepositoryProvider) {
    // Each provider is asked anew on every call, so a new presenter shares its collaborators with
    // earlier ones only if the provider returns the same objects; this factory adds no caching.
    return new Advert2Presenter(appRepositoryProvider.get(), apiServiceProvider.get(), testRepositoryProvider.get());
  }

  public static Advert2PresenterFactory create(Provider<UserPreferences> appRepositoryProvider,
      Provider<ApiRepository> apiServiceProvider, Provider<DinTestRepository> testRepositoryProvider) {
    return new Advert2PresenterFactory(appRepositoryProvider, apiServiceProvider, testRepositoryProvider);
  }
}
