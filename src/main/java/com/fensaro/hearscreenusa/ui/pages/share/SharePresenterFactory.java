package com.fensaro.hearscreenusa.ui.pages.share;

import javax.inject.Provider;

import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreInteractor;
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractor;

public final class SharePresenterFactory implements dagger.internal.Factory<SharePresenter> {
  /**
   * Field names do not match their types: shareSenderProvider supplies the ScoreInteractor and
   * shareTrackerProvider the ShareInteractor.
   */
  private final Provider<ScoreInteractor> shareSenderProvider;

  private final Provider<ShareInteractor> shareTrackerProvider;

  public SharePresenterFactory(Provider<ScoreInteractor> shareSenderProvider,
      Provider<ShareInteractor> shareTrackerProvider) {
    this.shareSenderProvider = shareSenderProvider;
    this.shareTrackerProvider = shareTrackerProvider;
  }

  @Override
  public SharePresenter get() {
    return provide();
  }

  public SharePresenter provide() {
    return newInstance(shareSenderProvider, shareTrackerProvider);
  }

  public static SharePresenter newInstance(Provider<ScoreInteractor> shareSenderProvider,
      Provider<ShareInteractor> shareTrackerProvider) {
    // Both providers are read on every call, in constructor order, so each presenter gets whatever
    // they return at that moment.
    return new SharePresenter(shareSenderProvider.get(), shareTrackerProvider.get());
  }

  public static SharePresenterFactory create(Provider<ScoreInteractor> shareSenderProvider,
      Provider<ShareInteractor> shareTrackerProvider) {
    return new SharePresenterFactory(shareSenderProvider, shareTrackerProvider);
  }
}
