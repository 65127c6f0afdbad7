/*
 * Creates SharePresenter objects for Dagger from two providers kept since construction. get and
 * provide both route to the static newInstance. That method asks each provider for a value at the
 * moment of the call, score first and then share, and passes both values to the constructor.
 * create is the static entry that wraps the two providers in a new factory.
 */
package com.fensaro.hearscreenusa.ui.pages.share;

import javax.inject.Provider;

import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreInteractor;
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractor;

public final class SharePresenterFactory implements dagger.internal.Factory<SharePresenter> {
  /**
   * scoreInteractorProvider supplies the ScoreInteractor and shareInteractorProvider the
   * ShareInteractor.
   */
  private final Provider<ScoreInteractor> scoreInteractorProvider;

  private final Provider<ShareInteractor> shareInteractorProvider;

  public SharePresenterFactory(Provider<ScoreInteractor> scoreInteractorProvider,
      Provider<ShareInteractor> shareInteractorProvider) {
    this.scoreInteractorProvider = scoreInteractorProvider;
    this.shareInteractorProvider = shareInteractorProvider;
  }

  @Override
  public SharePresenter get() {
    return provide();
  }

  public SharePresenter provide() {
    return newInstance(scoreInteractorProvider, shareInteractorProvider);
  }

  public static SharePresenter newInstance(Provider<ScoreInteractor> scoreInteractorProvider,
      Provider<ShareInteractor> shareInteractorProvider) {
    // Nothing is cached here, so whether two presenters share interactors depends only on what
    // each provider returns.
    return new SharePresenter(scoreInteractorProvider.get(), shareInteractorProvider.get());
  }

  public static SharePresenterFactory create(Provider<ScoreInteractor> scoreInteractorProvider,
      Provider<ShareInteractor> shareInteractorProvider) {
    return new SharePresenterFactory(scoreInteractorProvider, shareInteractorProvider);
  }
}
