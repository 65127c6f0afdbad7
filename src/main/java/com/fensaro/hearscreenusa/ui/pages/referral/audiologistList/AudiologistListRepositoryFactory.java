package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList;

import com.fensaro.hearscreenusa.model.api.GoogleService;

import javax.inject.Provider;

/**
 * Despite its name, this factory produces AudiologistSearchPresenter instances, each needing only
 * a GoogleService.
 */
public final class AudiologistListRepositoryFactory implements dagger.internal.Factory<AudiologistSearchPresenter> {
  private final Provider<GoogleService> googleServiceProvider;

  public AudiologistListRepositoryFactory(Provider<GoogleService> googleServiceProvider) {
    this.googleServiceProvider = googleServiceProvider;
  }

  @Override
  public AudiologistSearchPresenter get() {
    return provide();
  }

  public AudiologistSearchPresenter provide() {
    return newInstance(googleServiceProvider);
  }

  public static AudiologistListRepositoryFactory create(
      Provider<GoogleService> googleServiceProvider) {
    return new AudiologistListRepositoryFactory(googleServiceProvider);
  }

  /**
   * Every call resolves the Google service provider again and returns a new presenter.
   */
  public static AudiologistSearchPresenter newInstance(
      Provider<GoogleService> googleServiceProvider) {
    return new AudiologistSearchPresenter(googleServiceProvider.get());
  }
}
