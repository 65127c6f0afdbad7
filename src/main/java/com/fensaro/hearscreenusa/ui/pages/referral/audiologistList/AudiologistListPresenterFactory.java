package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList;

import javax.inject.Provider;

/**
 * Supplies AudiologistListPresenter instances. Each is built from an AudiologistSearchPresenter
 * and an interactor taken from the providers at build time.
 */
public final class AudiologistListPresenterFactory implements dagger.internal.Factory<AudiologistListPresenter> {
  private final Provider<AudiologistSearchPresenter> repositoryProvider;

  private final Provider<AudiologistListInteractor> interactorProvider;

  public AudiologistListPresenterFactory(Provider<AudiologistSearchPresenter> repositoryProvider,
      Provider<AudiologistListInteractor> interactorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AudiologistListPresenter get() {
    return provide();
  }

  public AudiologistListPresenter provide() {
    return newInstance(repositoryProvider, interactorProvider);
  }

  public static AudiologistListPresenterFactory create(
      Provider<AudiologistSearchPresenter> repositoryProvider,
      Provider<AudiologistListInteractor> interactorProvider) {
    return new AudiologistListPresenterFactory(repositoryProvider, interactorProvider);
  }

  /**
   * The provider stored as repositoryProvider yields an AudiologistSearchPresenter, which becomes
   * the first constructor argument. The interactor is the second.
   */
  public static AudiologistListPresenter newInstance(
      Provider<AudiologistSearchPresenter> repositoryProvider,
      Provider<AudiologistListInteractor> interactorProvider) {
    return new AudiologistListPresenter(repositoryProvider.get(), interactorProvider.get());
  }
}
