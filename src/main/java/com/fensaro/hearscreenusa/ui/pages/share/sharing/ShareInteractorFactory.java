/*
 * Creates a new ShareInteractor on each request from an ApiRepository provider and a
 * UserPreferences provider. The framework calls get, which delegates to provide and then to the
 * static newInstance. Only newInstance reads the providers, so a factory made by create holds
 * nothing but the two provider references. Two calls to get yield two separate interactors.
 */
package com.fensaro.hearscreenusa.ui.pages.share.sharing;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;

import javax.inject.Provider;

/**
 * Builds ShareInteractor objects; ScoreInteractorFactory builds ScoreInteractor from the same two
 * dependency types.
 */
public final class ShareInteractorFactory implements dagger.internal.Factory<ShareInteractor> {
  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<UserPreferences> appRepositoryProvider;

  public ShareInteractorFactory(Provider<ApiRepository> apiServiceProvider,
      Provider<UserPreferences> appRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public ShareInteractor get() {
    return provide();
  }

  /**
   * Never caches a result, so repeated calls each pay for a fresh construction.
   */
  public ShareInteractor provide() {
    return newInstance(apiServiceProvider, appRepositoryProvider);
  }

  public static ShareInteractor newInstance(Provider<ApiRepository> apiServiceProvider,
      Provider<UserPreferences> appRepositoryProvider) {
    // Providers are read only here, never at construction, so each call receives current values
    // from both.
    return new ShareInteractor(apiServiceProvider.get(), appRepositoryProvider.get());
  }

  public static ShareInteractorFactory create(Provider<ApiRepository> apiServiceProvider,
      Provider<UserPreferences> appRepositoryProvider) {
    return new ShareInteractorFactory(apiServiceProvider, appRepositoryProvider);
  }
}
