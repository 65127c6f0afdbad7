/*
 * Builds an AudiologistListInteractor from a GoogleService and an ApiRepository, each pulled from
 * its own Provider. Calls flow from get() to provide() to newInstance(), and newInstance asks both
 * providers for an instance on every call, so the factory keeps no interactor of its own and every
 * get() yields a new one.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList;

import com.fensaro.hearscreenusa.model.api.ApiRepository;
import com.fensaro.hearscreenusa.model.api.GoogleService;

import javax.inject.Provider;

public final class AudiologistListInteractorFactory implements dagger.internal.Factory<AudiologistListInteractor> {
  private final Provider<GoogleService> googleServiceProvider;

  private final Provider<ApiRepository> apiClientProvider;

  public AudiologistListInteractorFactory(Provider<GoogleService> googleServiceProvider,
      Provider<ApiRepository> apiClientProvider) {
    this.googleServiceProvider = googleServiceProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AudiologistListInteractor get() {
    return provide();
  }

  public AudiologistListInteractor provide() {
    return newInstance(googleServiceProvider, apiClientProvider);
  }

  public static AudiologistListInteractorFactory create(
      Provider<GoogleService> googleServiceProvider, Provider<ApiRepository> apiClientProvider) {
    return new AudiologistListInteractorFactory(googleServiceProvider, apiClientProvider);
  }

  public static AudiologistListInteractor newInstance(Provider<GoogleService> googleServiceProvider,
      Provider<ApiRepository> apiClientProvider) {
    // Arguments are evaluated left to right, so the GoogleService provider is queried before the
    // ApiRepository one; a null provider fails only here, not in the constructor.
    return new AudiologistListInteractor(googleServiceProvider.get(), apiClientProvider.get());
  }
}
