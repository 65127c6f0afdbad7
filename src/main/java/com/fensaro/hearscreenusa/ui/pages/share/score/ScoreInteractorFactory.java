/*
 * Creates ScoreInteractor instances for the dependency graph from two providers, one for the API
 * repository and one for user preferences. create wraps both providers in a factory. get and
 * provide both go through the static newInstance, which takes one value from each provider per
 * call. Every get therefore returns a new ScoreInteractor built from whatever the providers hand
 * out at that moment.
 */
package com.fensaro.hearscreenusa.ui.pages.share.score;

import com.fensaro.hearscreenusa.model.UserPreferences;
import com.fensaro.hearscreenusa.model.api.ApiRepository;

import javax.inject.Provider;

/**
 * Builds ScoreInteractor objects; ShareInteractor comes from ShareInteractorFactory.
 */
public final class ScoreInteractorFactory implements dagger.internal.Factory<ScoreInteractor> {
  private final Provider<ApiRepository> apiServiceProvider;

  private final Provider<UserPreferences> appRepositoryProvider;

  public ScoreInteractorFactory(Provider<ApiRepository> apiServiceProvider,
      Provider<UserPreferences> appRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  /**
   * get is the entry point that the injection framework calls, and it does nothing beyond provide.
   */
  @Override
  public ScoreInteractor get() {
    return provide();
  }

  public ScoreInteractor provide() {
    return newInstance(apiServiceProvider, appRepositoryProvider);
  }

  public static ScoreInteractor newInstance(Provider<ApiRepository> apiServiceProvider,
      Provider<UserPreferences> appRepositoryProvider) {
    // Providers are read only here, never in the constructor, so the factory can exist before its
    // dependencies are needed.
    return new ScoreInteractor(apiServiceProvider.get(), appRepositoryProvider.get());
  }

  /**
   * The static newInstance can also be called directly with providers, without building a factory
   * first.
   */
  public static ScoreInteractorFactory create(Provider<ApiRepository> apiServiceProvider,
      Provider<UserPreferences> appRepositoryProvider) {
    return new ScoreInteractorFactory(apiServiceProvider, appRepositoryProvider);
  }
}
