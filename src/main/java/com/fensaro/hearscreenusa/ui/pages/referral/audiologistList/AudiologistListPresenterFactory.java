/*
 * Assembles an AudiologistListPresenter from an AudiologistSearchPresenter and an
 * AudiologistListInteractor, both held as Providers. get() forwards to provide(), which hands the
 * stored providers to the static newInstance, while create() is the static route to a factory.
 * Nothing is cached, so each get() builds a fresh presenter and asks each provider again.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList;

import javax.inject.Provider;

public final class AudiologistListPresenterFactory implements dagger.internal.Factory<AudiologistListPresenter> {
  private final Provider<AudiologistSearchPresenter> searchPresenterProvider;

  private final Provider<AudiologistListInteractor> interactorProvider;

  public AudiologistListPresenterFactory(Provider<AudiologistSearchPresenter> searchPresenterProvider,
      Provider<AudiologistListInteractor> interactorProvider) {
    // Providers are stored without checks, so a null one surfaces only as a NullPointerException
    // when get() runs.
    this.searchPresenterProvider = searchPresenterProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AudiologistListPresenter get() {
    return provide();
  }

  public AudiologistListPresenter provide() {
    return newInstance(searchPresenterProvider, interactorProvider);
  }

  public static AudiologistListPresenterFactory create(
      Provider<AudiologistSearchPresenter> searchPresenterProvider,
      Provider<AudiologistListInteractor> interactorProvider) {
    return new AudiologistListPresenterFactory(searchPresenterProvider, interactorProvider);
  }

  /**
   * The provider stored as searchPresenterProvider yields an AudiologistSearchPresenter, which
   * becomes the first constructor argument. The interactor is the second.
   */
  public static AudiologistListPresenter newInstance(
      Provider<AudiologistSearchPresenter> searchPresenterProvider,
      Provider<AudiologistListInteractor> interactorProvider) {
    return new AudiologistListPresenter(searchPresenterProvider.get(), interactorProvider.get());
  }
}
